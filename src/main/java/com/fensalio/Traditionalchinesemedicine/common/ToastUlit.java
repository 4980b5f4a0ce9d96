/*
 * Static wrappers: one shows a Toast with the given text and duration, the other reports whether
 * an active network exists and is connected.
 */
package com.fensalio.Traditionalchinesemedicine.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 提示与网络状态
 */
public class ToastUlit {

	// 显示提示文字
	public static void ToastShow(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	// 判断当前网络是否连接
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network getActiveNetworkInfo returns null, which counts as not connected.
		return info != null && info.isConnected();
	}
}
