/*
 * Static helpers for screen brightness on the 0–255 scale. They read and write the system setting
 * through the content resolver, and they can override brightness for the given activity's window
 * only.
 */
package com.fensalio.Traditionalchinesemedicine.common;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度：读取、保存系统亮度，设置当前窗口亮度(0-255)
 */
public class NightModeadjustment {

	// 获取系统亮度
	public static int getScreenBrightness(Context context) {
		// Stays 0 when the setting is missing, so callers get 0 rather than an exception.
		int value = 0;
		try {
			value = Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	// 保存系统亮度
	public static void saveScreenBrightness(int brightness, Activity activity) {
		// Writing the system value needs permission to change system settings. This call does not
		// change the current window.
		Settings.System.putInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, brightness);
	}

	// 设置当前窗口亮度
	public static void setScreenBrightness(int brightness, Activity activity) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Converts 0–255 to the window's 0.0–1.0 fraction; for example 128 gives about 0.502. The
		// float divisor avoids integer division, which would give 0 for every value below 255.
		lp.screenBrightness = brightness / 255f;
		activity.getWindow().setAttributes(lp);
	}
}
