/*
 * Collects one feedback message and posts it as the single form field "content" to
 * ConfigURL.FeedBackURL. The click handler rejects input that is empty after trimming. The request
 * runs on a new thread, and its result comes back to the UI thread through handler. A non-empty
 * reply counts as success and clears the box. An empty reply, which HttpClientUlit returns on any
 * failure, shows the retry message instead.
 */
package com.fensalio.Traditionalchinesemedicine.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.fensalio.Traditionalchinesemedicine.R;
import com.fensalio.Traditionalchinesemedicine.common.HttpClientUlit;
import com.fensalio.Traditionalchinesemedicine.common.StringUtil;
import com.fensalio.Traditionalchinesemedicine.common.ToastUlit;
import com.fensalio.Traditionalchinesemedicine.common.UtilActivityInterface;
import com.fensalio.Traditionalchinesemedicine.config.ConfigURL;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我要反馈
 */
public class MyResponseActivity extends BaseActivity implements UtilActivityInterface {

	private EditText et_response;
	/**
	 * Created while the activity is constructed on the main thread, so the runnables posted to it
	 * run there and may touch views.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseSetContentView(R.layout.my_response_activity);
		initView();
		init();
	}

	@Override
	public void initView() {
		BaseInit();// 标题栏初始化
		this.getFrameLayout1().setVisibility(View.GONE);
		et_response = (EditText) findViewById(R.id.et_response);
	}

	@Override
	public void init() {
		findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = et_response.getText().toString().trim();
				// isNotString is true only for non-empty text, so the negation catches blank
				// input; whitespace-only input was already trimmed to "" and is rejected the same
				// way.
				if (!StringUtil.isNotString(content)) {
					ToastUlit.ToastShow(MyResponseActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT);
				} else {
					send(content);
				}
			}
		});
	}

	// 提交反馈，在子线程中发送
	private void send(final String content) {
		new Thread() {
			public void run() {
				List<NameValuePair> values = new ArrayList<NameValuePair>();
				values.add(new BasicNameValuePair("content", content));
				// Blocks this worker thread until the reply arrives or the ten-second timeouts in
				// HttpClientUlit end the request.
				final String req = HttpClientUlit.getJsonData(ConfigURL.FeedBackURL, values);
				handler.post(new Runnable() {
					public void run() {
						// Any non-empty body counts as accepted; the reply's content is never
						// parsed.
						if (StringUtil.isNotString(req)) {
							ToastUlit.ToastShow(MyResponseActivity.this, "反馈已提交，谢谢", Toast.LENGTH_SHORT);
							et_response.setText("");
						} else {
							ToastUlit.ToastShow(MyResponseActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT);
						}
					}
				});
			}
		}.start();
	}
}
