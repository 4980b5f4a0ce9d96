/*
 * Stand-in for ShareSDK, which no registry here serves: only the members the app calls.
 */
package cn.sharesdk.socialization;

import cn.sharesdk.framework.Platform;

public class Socialization {

	private Platform customPlatform;

	public void setCustomPlatform(Platform platform) {
		customPlatform = platform;
	}
}
