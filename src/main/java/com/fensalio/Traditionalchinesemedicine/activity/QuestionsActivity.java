/*
 * Shows the common-questions layout under the shared title bar, with the frame returned by
 * getFrameLayout1 hidden; there are no listeners to attach, so init is empty.
 */
package com.fensalio.Traditionalchinesemedicine.activity;

import android.os.Bundle;
import android.view.View;

import com.fensalio.Traditionalchinesemedicine.R;
import com.fensalio.Traditionalchinesemedicine.common.UtilActivityInterface;

/**
 * 常见问题
 * 
 * 
 */
public class QuestionsActivity extends BaseActivity implements
		UtilActivityInterface {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseSetContentView(R.layout.questions_activity);
		initView();
		init();
	}

	@Override
	public void initView() {
		BaseInit();// 标题栏初始化
		this.getFrameLayout1().setVisibility(View.GONE);
	}

	@Override
	public void init() {

	}
}
