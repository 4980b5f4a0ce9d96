package com.fensalio.Traditionalchinesemedicine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fensalio.Traditionalchinesemedicine.activity.MainActivity;
import com.fensalio.Traditionalchinesemedicine.activity.NewsListdetailActivity;
import com.fensalio.Traditionalchinesemedicine.entity.NewsList;

import newsapi.NewsApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NewsListTest extends AppTest {

	/** The view of the home screen's first page (推荐). */
	static View page(MainActivity main) {
		return main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.main_pager + ":0").getView();
	}

	static ListView list(MainActivity main) {
		return (ListView) page(main).findViewById(R.id.ListViewContent);
	}

	static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static NewsList row(ListView list, int i) {
		return (NewsList) list.getAdapter().getItem(list.getHeaderViewsCount() + i);
	}

	/** Start-up loads page 1 twice (init and the refresh on first layout): lets the second reply in. */
	private static void settle() throws InterruptedException {
		Thread.sleep(500);
		idleFor(100);
	}

	private static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 50 }, { MotionEvent.ACTION_MOVE, 300 },
				{ MotionEvent.ACTION_UP, 400 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
		}
	}

	@Test
	public void pagesRefreshAndOpensARow() throws Exception {
		MainActivity main = home();
		ListView list = list(main);
		waitFor(() -> rows(list) == 10);
		settle();
		assertEquals("冬季养生重在藏精", row(list, 0).getTitle());
		View view = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
		assertEquals("三伏贴的正确用法", ((TextView) view.findViewById(R.id.title)).getText().toString());
		assertEquals("作者:" + row(list, 1).getUserName(), ((TextView) view.findViewById(R.id.author)).getText().toString());

		list.setSelection(list.getCount() - 2); // the last row
		waitFor(() -> rows(list) == 12);
		assertEquals("小儿推拿常用手法", row(list, 11).getTitle());

		list.setSelection(0);
		idleFor(100);
		pull(list);
		waitFor(() -> rows(list) == 10);

		int position = list.getHeaderViewsCount() + 2;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		assertEquals("3", next(main, NewsListdetailActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void anEmptyReplyShowsTheFailureViewAndATapReloads() throws Exception {
		int port = server.port();
		server.stop();
		MainActivity main = home();
		View failure = page(main).findViewById(R.id.holder_listpage_Failure);
		waitFor(() -> failure.getVisibility() == View.VISIBLE);
		settle();
		assertEquals(0, rows(list(main)));
		server = new NewsApiServer(port, NewsApiServer.DATA);
		failure.performClick();
		waitFor(() -> rows(list(main)) == 10);
		assertEquals(View.GONE, failure.getVisibility());
	}

	@Test
	public void offlineTheCachedPageShowsAtOnce() {
		ListView online = list(home());
		waitFor(() -> rows(online) == 10);
		server.stop();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView offline = list(main);
		assertEquals(10, rows(offline));
		assertEquals("冬季养生重在藏精", row(offline, 0).getTitle());
		assertEquals(View.GONE, page(main).findViewById(R.id.holder_listpage_loading).getVisibility());
		idleFor(100);
		pull(offline);
		// the refresh header (position 0) is hidden again: the pull has ended
		View header = ((ViewGroup) offline.getAdapter().getView(0, null, offline)).getChildAt(0);
		assertEquals(View.GONE, header.getVisibility());
	}
}
