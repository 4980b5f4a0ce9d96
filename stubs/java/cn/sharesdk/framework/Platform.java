/*
 * Stand-in for ShareSDK, which no registry here serves: only the members the app calls.
 */
package cn.sharesdk.framework;

public abstract class Platform {

	public abstract String getName();

	public static class ShareParams {
		private String text;

		public void setText(String text) {
			this.text = text;
		}
	}
}
