package com.fensalio.Traditionalchinesemedicine;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fensalio.Traditionalchinesemedicine.activity.MainActivity;
import com.fensalio.Traditionalchinesemedicine.activity.NewsListdetailActivity;

import org.junit.Test;

public class SlideshowTest extends AppTest {

	@Test
	public void slidesAdvanceWithTheirTitleAndOpenTheSlideShown() {
		MainActivity main = home();
		View page = NewsListTest.page(main);
		TextView title = (TextView) page.findViewById(R.id.title);
		TextView id = (TextView) page.findViewById(R.id.tv_imgid);
		waitFor(() -> "冬季养生重在藏精".equals(title.getText().toString()));
		assertEquals("1", id.getText().toString());
		ViewPager slides = (ViewPager) page.findViewById(R.id.vp);
		assertEquals(4, slides.getAdapter().getCount());
		waitFor(() -> slides.getCurrentItem() == 1); // auto-advance
		assertEquals("三伏贴的正确用法", title.getText().toString());
		slides.getChildAt(0).performClick();
		assertEquals("2", next(main, NewsListdetailActivity.class).getIntent().getStringExtra("id"));
	}
}
