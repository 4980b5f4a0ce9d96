package com.fensalio.Traditionalchinesemedicine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fensalio.Traditionalchinesemedicine.activity.GuideActivity;
import com.fensalio.Traditionalchinesemedicine.activity.MainActivity;
import com.fensalio.Traditionalchinesemedicine.activity.NewsListdetailActivity;
import com.fensalio.Traditionalchinesemedicine.activity.WelcomeActivity;

import org.junit.Test;

/**
 * The start command (README): runs the app from its launcher against the news API replacement, as
 * a first-time user would, and prints what each screen shows. Not part of the test run.
 */
public class StartApp extends AppTest {

	private static void show(String screen, View view) {
		StringBuilder texts = new StringBuilder();
		collect(view, texts);
		System.out.println("== " + screen + " ==" + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText().toString().replaceAll("\\s+", " ").trim());
		}
		if (view instanceof ViewGroup && !(view instanceof ListView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static void show(Activity activity) {
		show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
	}

	@Test
	public void start() {
		System.out.println("news API replacement on 127.0.0.1:" + server.port());
		WelcomeActivity welcome = launch();
		show(welcome);
		idleFor(3000);
		GuideActivity guide = next(welcome, GuideActivity.class);
		show(guide);
		guide.findViewById(R.id.btn_enter).performClick();
		MainActivity main = next(guide, MainActivity.class);
		ListView list = NewsListTest.list(main);
		waitFor(() -> NewsListTest.rows(list) == 10);
		show(main);
		StringBuilder rows = new StringBuilder();
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			collect(list.getAdapter().getView(i, null, list), rows);
		}
		System.out.println("== news list (推荐) ==" + rows);
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
		NewsListdetailActivity detail = next(main, NewsListdetailActivity.class);
		TextView title = (TextView) detail.findViewById(R.id.detailtitle);
		waitFor(() -> title.getText().length() > 0);
		show(detail);
	}
}
