/*
 * Checks the home screen built from the six stored current kinds. It expects one label and one
 * pager page per kind, in stored order, with each page's arguments carrying the kind's id as a
 * string and its name. It also checks that a label tap selects the matching page and that the add
 * button opens the kind editor.
 */
package com.fensalio.Traditionalchinesemedicine;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensalio.Traditionalchinesemedicine.activity.MainActivity;
import com.fensalio.Traditionalchinesemedicine.activity.NavigationmenuActivity;
import com.fensalio.Traditionalchinesemedicine.entity.Navigationmenu;

import java.util.List;

import org.junit.Test;

public class HomeTest extends AppTest {

	@Test
	public void onePagePerCurrentKindWithItsKidAndName() {
		MainActivity main = home();
		List<Navigationmenu> current = kinds("1");
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
		LinearLayout names = (LinearLayout) main.findViewById(R.id.main_kinds);
		FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
		assertEquals(6, adapter.getCount());
		assertEquals(6, names.getChildCount());
		for (int i = 0; i < 6; i++) {
			assertEquals(current.get(i).getKindName(), ((TextView) names.getChildAt(i)).getText().toString());
			// getItem builds a new fragment on every call, so its arguments can be read without
			// the page being shown.
			assertEquals(current.get(i).getId().toString(), adapter.getItem(i).getArguments().getString("kid"));
			assertEquals(current.get(i).getKindName(), adapter.getItem(i).getArguments().getString("KindName"));
		}
		names.getChildAt(3).performClick();
		// Label 3 selects page 3 through the index captured when the labels were made.
		assertEquals(3, pager.getCurrentItem());
		main.findViewById(R.id.main_add).performClick();
		next(main, NavigationmenuActivity.class);
	}
}
