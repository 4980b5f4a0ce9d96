/*
 * Two small helpers: a non-empty check, which callers use to tell real content from the "" failure
 * reply, and a reader that returns a whole assets file decoded as UTF-8.
 */
package com.fensalio.Traditionalchinesemedicine.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 字符串工具
 */
public class StringUtil {

	// 非空字符串返回true，null或""返回false
	public static boolean isNotString(String str) {
		return str != null && !str.equals("");
	}

	// 读取assets下文件的全部内容(UTF-8)
	public static String getFromAssets(Context context, String fileName) {
		String result = "";
		try {
			InputStream in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			result = out.toString("utf-8");
		} catch (Exception e) {
			// On any failure the trace is printed and "" is returned; content read before the
			// error is discarded.
			e.printStackTrace();
		}
		return result;
	}
}
