/*
 * Stand-in for ShareSDK, which no registry here serves: only the members the app calls.
 */
package cn.sharesdk;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class MyPlatform extends Platform {

	public MyPlatform(Context context) {
	}

	@Override
	public String getName() {
		return "MyPlatform";
	}
}
