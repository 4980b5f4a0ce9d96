/*
 * Shows the guide layout and waits for its enter button. A tap records in the private "first_pref"
 * preferences that the first run is over, then opens MainActivity and finishes, so Back does not
 * return to the guide. onCreate calls initView, which is empty here, and then init, which wires
 * the button.
 */
package com.fensalio.Traditionalchinesemedicine.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.fensalio.Traditionalchinesemedicine.R;
import com.fensalio.Traditionalchinesemedicine.common.UtilActivityInterface;

/**
 * 引导页，只在第一次进入时显示
 */
public class GuideActivity extends Activity implements UtilActivityInterface {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide);
		initView();
		init();
	}

	@Override
	public void initView() {
	}

	@Override
	public void init() {
		findViewById(R.id.btn_enter).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// WelcomeActivity reads this flag: the next launch goes straight home.
				SharedPreferences.Editor editor = getSharedPreferences("first_pref", MODE_PRIVATE).edit();
				editor.putBoolean("isFirstIn", false);
				// commit writes synchronously, so the flag is already false by the time the home
				// screen starts.
				editor.commit();
				startActivity(new Intent(GuideActivity.this, MainActivity.class));
				finish();
			}
		});
	}
}
