/*
 * Builds the same optional topcnt, index, size, kid and id parameters as AsyncTaskUlitDao and
 * returns the JSON string from HttpClientUlit.getJsonData for the given URL. Unlike that task, it
 * runs on the caller's own thread and blocks until getJsonData returns.
 */
package com.fensalio.Traditionalchinesemedicine.dao;

import com.fensalio.Traditionalchinesemedicine.common.HttpClientUlit;
import com.fensalio.Traditionalchinesemedicine.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpReturnDataUlitDao {

	public static String doInBackData(String url, String topcnt, String index,
			String size, String kid, String id) {
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		// Parameters enter the list in this fixed order, and a value that StringUtil.isNotString
		// rejects is left out rather than sent empty.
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
		return HttpClientUlit.getJsonData(url, values);
	}
}
