/*
 * Sends a blocking form POST and returns the response body as text, so callers must run it off the
 * UI thread. Pairs are URL-encoded as UTF-8 and joined with '&'; for example content "a b" is sent
 * as content=a+b. A non-200 status or any exception, including a timeout, returns "", so "" comes
 * back both on failure and for an empty 200 body.
 */
package com.fensalio.Traditionalchinesemedicine.common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 以UTF-8表单POST参数，返回响应内容；失败返回""。在调用线程中执行。
 */
public class HttpClientUlit {

	public static String getJsonData(String url, List<NameValuePair> values) {
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair value : values) {
				// A separator goes before every pair except the first. An empty list sends an
				// empty body.
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(value.getName(), "utf-8")).append('=')
						.append(URLEncoder.encode(value.getValue(), "utf-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Allows 10 000 ms for connecting and 10 000 ms for each read.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("utf-8"));
			out.close();
			// Only 200 is accepted; other success codes such as 201 also return "".
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
			// The bytes are collected first and decoded once, so a multibyte UTF-8 character split
			// across two reads is not broken.
			return body.toString("utf-8");
		} catch (Exception e) {
			return "";
		}
	}
}
