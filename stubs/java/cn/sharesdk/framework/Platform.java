/*
 * Stand-in for ShareSDK, which no registry here serves: only the members the app calls.
 */
package cn.sharesdk.framework;

public abstract class Platform {

	public abstract String getName();

	public static class ShareParams {
		public void setText(String text) {
		}
	}
}
