/*
 * Stand-in for ShareSDK, which no registry here serves: only the members the app calls.
 */
package cn.sharesdk.socialization;

import cn.sharesdk.framework.Platform;

public class Socialization {

	public void setCustomPlatform(Platform platform) {
	}
}
