/*
 * Stand-in for ShareSDK, which no registry here serves: only the members the app calls.
 */
package cn.sharesdk.framework.utils;

import android.content.Context;

import java.io.File;

public class R {

	/** A folder of the app's cache dir, ending in "/". */
	public static String getCachePath(Context context, String dir) {
		File path = dir == null ? context.getCacheDir() : new File(context.getCacheDir(), dir);
		path.mkdirs();
		return path.getPath() + "/";
	}
}
