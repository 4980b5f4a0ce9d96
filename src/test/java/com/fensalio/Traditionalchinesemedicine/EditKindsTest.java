/*
 * Drives the kind editor reached from the home screen's add button. Tapping a kind in the optional
 * grid moves it to the end of the stored IsDel "1" list. Tapping a current kind moves it back to
 * IsDel "0", unless it is fixed, in which case only a toast appears. Leaving with Back opens a new
 * MainActivity whose pager has one page per current kind.
 */
package com.fensalio.Traditionalchinesemedicine;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.GridView;

import com.fensalio.Traditionalchinesemedicine.activity.MainActivity;
import com.fensalio.Traditionalchinesemedicine.activity.NavigationmenuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EditKindsTest extends AppTest {

	private static void tap(GridView grid, int position) {
		// Builds the row view from the adapter and passes the position as both the position and
		// the id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	@Test
	public void tapsMoveKindsBetweenTheGridsExceptTheFixedOnes() {
		MainActivity main = home();
		main.findViewById(R.id.main_add).performClick();
		NavigationmenuActivity menu = next(main, NavigationmenuActivity.class);
		GridView current = (GridView) menu.findViewById(R.id.gridViewDB);
		GridView optional = (GridView) menu.findViewById(R.id.gridViewAddDel);

		tap(optional, 0); // 名医
		assertEquals(7, current.getAdapter().getCount());
		assertEquals("名医", kinds("1").get(6).getKindName());

		tap(current, 0); // 推荐
		assertEquals("不可在删除", ShadowToast.getTextOfLatestToast());
		// Tapping a fixed kind changes nothing in the database: the count stays 7.
		assertEquals(7, kinds("1").size());

		tap(current, 2); // 养生
		assertEquals("养生", kinds("0").get(0).getKindName());
		// The optional grid started at 3, dropped to 2 when 名医 moved out, and is back to 3 with 养生
		// returned.
		assertEquals(3, optional.getAdapter().getCount());

		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		MainActivity back = next(menu, MainActivity.class);
		// Seven after the add, minus the one removed, gives 6 pages.
		assertEquals(6, ((ViewPager) back.findViewById(R.id.main_pager)).getAdapter().getCount());
	}
}
