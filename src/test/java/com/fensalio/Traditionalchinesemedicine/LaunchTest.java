package com.fensalio.Traditionalchinesemedicine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.fensalio.Traditionalchinesemedicine.activity.GuideActivity;
import com.fensalio.Traditionalchinesemedicine.activity.WelcomeActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class LaunchTest extends AppTest {

	@Test
	public void firstRunOnlineStoresTheServersKindsAndOpensTheGuide() {
		Context app = RuntimeEnvironment.getApplication();
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 150);
		WelcomeActivity welcome = launch();
		assertEquals(3, kinds("0").size());
		assertEquals("推荐", kinds("1").get(0).getKindName());
		assertEquals("经络", kinds("0").get(2).getKindName());
		assertEquals(150, app.getSharedPreferences("Brightness", Context.MODE_PRIVATE).getInt("Number", 0));
		idleFor(3000);
		next(welcome, GuideActivity.class);
		assertEquals(null, shadowOf(welcome).getNextStartedActivity()); // only once
	}

	@Test
	public void anUnusableKindListFallsBackToTheAssetKinds() throws Exception {
		File data = File.createTempFile("news", ".json");
		Files.writeString(data.toPath(), "{\"KindList\": [{\"KindName\": \"推荐\"}], \"News\": [], \"Slides\": []}");
		server.stop();
		serve(data.getPath());
		launch();
		assertEquals(2, kinds("0").size());
	}

	@Test
	public void firstRunOfflineReadsTheAssetKindsAndAsksForTheNetwork() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(6, kinds("1").size());
		assertEquals(2, kinds("0").size());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("网络连接不可用,是否进行设置?", shadowOf(dialog).getMessage().toString());
		idleFor(3000);
		assertEquals(null, shadowOf(welcome).getNextStartedActivity());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 设置
		idleFor(10);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(welcome).getNextStartedActivity().getAction());
	}

	@Test
	public void returningUserGoesHome() {
		home();
	}
}
