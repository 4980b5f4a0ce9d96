package com.fensalio.Traditionalchinesemedicine.common;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕分辨率
 */
public class WindowResolution {

	// 屏幕宽度(像素)
	public static int getWindowsWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
