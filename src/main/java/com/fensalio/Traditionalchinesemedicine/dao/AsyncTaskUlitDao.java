/*
 * Fetches JSON off the main thread. Each of the five constructor values becomes a request
 * parameter only when StringUtil.isNotString accepts it. The first URL passed to execute is then
 * sent through HttpClientUlit.getJsonData, and the returned string becomes the task result. It
 * builds the same parameters as HttpReturnDataUlitDao.doInBackData.
 */
package com.fensalio.Traditionalchinesemedicine.dao;

import android.os.AsyncTask;

import com.fensalio.Traditionalchinesemedicine.common.HttpClientUlit;
import com.fensalio.Traditionalchinesemedicine.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AsyncTaskUlitDao extends
		AsyncTask<String, Integer, String> {

	private String topcnt;
	private String index;
	private String size;
	private String kid;
	private String id;
	public AsyncTaskUlitDao(String topcnt, String index, String size, String kid, String id) {
		super();
		this.topcnt = topcnt;
		this.index = index;
		this.size = size;
		this.kid = kid;
		this.id = id;
	}

	@Override
	protected String doInBackground(String... url) {
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		if (StringUtil.isNotString(topcnt)) {
			values.add(new BasicNameValuePair("topcnt", topcnt));
		}
		if (StringUtil.isNotString(index)) {
			values.add(new BasicNameValuePair("index", index));
		}
		if (StringUtil.isNotString(size)) {
			values.add(new BasicNameValuePair("size", size));
		}
		if (StringUtil.isNotString(kid)) {
			values.add(new BasicNameValuePair("kid", kid));
		}
		if (StringUtil.isNotString(id)) {
			values.add(new BasicNameValuePair("id", id));
		}
		// Only the first URL is used, and calling execute with no URL throws
		// ArrayIndexOutOfBoundsException.
		return HttpClientUlit.getJsonData(url[0], values);
	}

}
