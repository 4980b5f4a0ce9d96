package com.fensalio.Traditionalchinesemedicine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.provider.Settings;
import android.widget.PopupWindow;

import com.fensalio.Traditionalchinesemedicine.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NightModeTest extends AppTest {

	private static void choose(MainActivity main, int button) {
		shadowOf(main).clickMenuItem(1); // 设置
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(button).performClick();
	}

	@Test
	public void onDimsToTwentyAndOffRestoresTheLaunchValue() throws Exception {
		ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
		Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 150);
		MainActivity main = home();

		choose(main, R.id.btn_open);
		assertEquals(20 / 255f, main.getWindow().getAttributes().screenBrightness, 0.0001);
		assertEquals(20, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));

		choose(main, R.id.btn_close);
		assertEquals(150 / 255f, main.getWindow().getAttributes().screenBrightness, 0.0001);
		assertEquals(150, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
	}
}
