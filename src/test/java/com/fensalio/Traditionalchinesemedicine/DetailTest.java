/*
 * Tests the article screen against the test server. For id 3 it checks that the screen shows
 * title, author, date, view count and body. It checks that an unknown id or a stopped server shows
 * the retry prompt, and that destroying the screen ends its slideshow timer thread. It checks that
 * sharing sends the text and picture through a chooser. It also checks that the reading-settings
 * button leads to the two-tab feedback screen, whose message tab sends text to the server.
 */
package com.fensalio.Traditionalchinesemedicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.fensalio.Traditionalchinesemedicine.activity.FeedbackActivity;
import com.fensalio.Traditionalchinesemedicine.activity.MainActivity;
import com.fensalio.Traditionalchinesemedicine.activity.MyResponseActivity;
import com.fensalio.Traditionalchinesemedicine.activity.NewsListdetailActivity;
import com.fensalio.Traditionalchinesemedicine.activity.QuestionsActivity;
import com.fensalio.Traditionalchinesemedicine.config.ConfigURL;
import com.fensalio.Traditionalchinesemedicine.dao.HttpReturnDataUlitDao;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class DetailTest extends AppTest {

	static NewsListdetailActivity detail(String id) {
		// The id goes in as a String extra named "id", the same form the feedback screen hands
		// back at the end of the feedback test.
		Intent intent = new Intent().putExtra("id", id);
		return Robolectric.buildActivity(NewsListdetailActivity.class, intent).setup().get();
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheArticleCountsTheViewAndGoesBackHome() {
		NewsListdetailActivity detail = detail("3");
		// The fields are filled after an asynchronous request, so the test waits for the title
		// before checking the rest.
		waitFor(() -> text(detail, R.id.detailtitle).equals("春季养肝正当时"));
		assertTrue(text(detail, R.id.detailauthor).startsWith("作者:"));
		assertTrue(text(detail, R.id.detailSendTime).startsWith("2026-12-"));
		// The shown count may be 9 or 10, and the regex accepts either. The direct request below
		// pins the stored value at 10.
		assertTrue(text(detail, R.id.detailClickCount).matches("浏览量(9|10)"));
		assertTrue(text(detail, R.id.detailInfoContent).startsWith("春季养肝正当时：顺应四时"));
		// A direct request for id 3 checks the value the server holds after the screen's own
		// visit.
		String reply = HttpReturnDataUlitDao.doInBackData(ConfigURL.NewsListdetailURL, "", "", "", "", "3");
		assertTrue(reply, reply.contains("\"ClickCount\":\"10\""));
		// Back starts MainActivity explicitly, and the shadow records that start as the next
		// started activity.
		detail.findViewById(R.id.iv_Back).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	/** LinearLoad > loading layout > progress and prompt */
	static TextView prompt(NewsListdetailActivity detail) {
		ViewGroup loading = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.LinearLoad)).getChildAt(0);
		// The prompt is child 1 of the inner loading layout. If the loading layout's children are
		// reordered, this lookup breaks.
		return (TextView) ((ViewGroup) loading.getChildAt(0)).getChildAt(1);
	}

	@Test
	public void anUnknownIdOrAFailedRequestShowsTheRetryPrompt() {
		TextView unknown = prompt(detail("999"));
		// startsWith allows extra text after the retry prompt.
		waitFor(() -> unknown.getText().toString().startsWith("网络异常点击重新加载"));
		server.stop(); // the request fails and gives back ""
		// The same id that loads in the other tests now fails, because nothing is listening on the
		// port.
		TextView failed = prompt(detail("3"));
		waitFor(() -> failed.getText().toString().startsWith("网络异常点击重新加载"));
	}

	@Test
	public void closingTheDetailStopsItsSlideshowTimer() {
		// Snapshot of the live threads before setup, so only threads the activity starts are
		// counted.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<NewsListdetailActivity> detail = Robolectric
				.buildActivity(NewsListdetailActivity.class, new Intent().putExtra("id", "3")).setup();
		// A timer thread is recognised by ScheduledThreadPoolExecutor in its stack trace; exactly
		// one new one must exist after setup.
		List<Thread> timers = Thread.getAllStackTraces().entrySet().stream()
				.filter(thread -> !before.contains(thread.getKey())
						&& Arrays.toString(thread.getValue()).contains("ScheduledThreadPoolExecutor"))
				.map(Map.Entry::getKey).collect(Collectors.toList());
		assertEquals(1, timers.size());
		// The full shutdown must end the timer thread. waitFor allows for the thread finishing a
		// little later.
		detail.pause().stop().destroy();
		waitFor(() -> !timers.get(0).isAlive());
	}

	@Test
	public void shareOpensTheShareSheetWithTheArticle() {
		NewsListdetailActivity detail = detail("3");
		waitFor(() -> text(detail, R.id.detailtitle).equals("春季养肝正当时"));
		// The share button must start a chooser that wraps the actual send intent.
		detail.findViewById(R.id.LinearShare).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("春季养肝正当时", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text is the whole body as it is displayed.
		assertEquals(text(detail, R.id.detailInfoContent), send.getStringExtra(Intent.EXTRA_TEXT));
		Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream extra must point at an existing, non-empty file.
		assertTrue(new File(picture.getPath()).length() > 0);
	}

	@Test
	public void feedbackShowsTwoTabsAndSendsOnlyAMessage() {
		NewsListdetailActivity detail = detail("3");
		// The reading-settings button opens the feedback screen.
		detail.findViewById(R.id.LinearReadingset).performClick();
		FeedbackActivity feedback = next(detail, FeedbackActivity.class);
		TabHost tabs = feedback.getTabHost();
		assertEquals(2, tabs.getTabWidget().getTabCount());
		// Tab 0, QuestionsActivity, is shown first.
		assertTrue(feedback.getCurrentActivity() instanceof QuestionsActivity);
		tabs.setCurrentTab(1);
		MyResponseActivity response = (MyResponseActivity) feedback.getCurrentActivity();
		// Submitting with an empty box only shows a toast and sends nothing.
		response.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		TextView box = (TextView) response.findViewById(R.id.et_response);
		box.setText("字体再大一些");
		response.findViewById(R.id.btn_submit).performClick();
		// The box is cleared only after a non-empty server reply, so an empty box means the send
		// succeeded.
		waitFor(() -> box.getText().length() == 0);
		// The server recorded exactly one message, which also proves the empty submit sent
		// nothing.
		assertEquals("[字体再大一些]", server.feedback.toString());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		feedback.findViewById(R.id.iv_Back).performClick();
		// Back from feedback reopens the same article, carrying id "3".
		assertEquals("3", next(feedback, NewsListdetailActivity.class).getIntent().getStringExtra("id"));
	}
}
