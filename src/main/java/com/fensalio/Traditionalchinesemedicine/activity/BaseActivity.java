/*
 * Base screen that the other activities extend. onCreate installs the shared activity_base frame
 * without a title bar and reads a saved brightness value. Subclasses then inflate their own layout
 * into that frame and call BaseInit to bind the header views. The options menu has two items:
 * settings opens a popup whose buttons apply either a fixed brightness of 20 or the value read at
 * creation, and exit ends the process. The popup listener and the menu handler share menuWindow
 * and Number.
 */
package com.fensalio.Traditionalchinesemedicine.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensalio.Traditionalchinesemedicine.R;
import com.fensalio.Traditionalchinesemedicine.common.NightModeadjustment;
import com.fensalio.Traditionalchinesemedicine.common.SelectPicPopupWindow;

public class BaseActivity extends FragmentActivity {

	private LinearLayout llcontent;
	private LinearLayout frameLayout1;
	private TextView head_tv;
	private ImageView iv_Back;
	private SelectPicPopupWindow menuWindow; 
	private SharedPreferences SharedPreBrightness;

	/**
	 * Brightness read from the "Brightness" preferences key "Number" in onCreate, 0 when absent.
	 * It is not read again later, so the close button restores the value as it was when this
	 * activity was created.
	 */
	private int Number = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_base);
		SharedPreBrightness = getSharedPreferences("Brightness", MODE_PRIVATE);
		Number = SharedPreBrightness.getInt("Number", 0);
	}
	
	/**
	 * Looks up the header views in activity_base. Call it after onCreate and before getHead_tv,
	 * setHead_tv or setIv_Back, which otherwise work on null fields.
	 */
	public void BaseInit(){
		frameLayout1 = (LinearLayout) findViewById(R.id.frameLayout1);
		head_tv = (TextView) findViewById(R.id.header_tv);
		iv_Back = (ImageView) findViewById(R.id.iv_Back);
	}

	/**
	 * Inflates layoutID and appends it to llcontent. With a null parent the layout's root loses
	 * its layout_ attributes, and each call adds another copy rather than replacing the last one.
	 */
	public void BaseSetContentView(int layoutID) {
		llcontent = (LinearLayout) findViewById(R.id.llcontent);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(layoutID, null);
		llcontent.addView(view);
	}

	/**
	 * Same as BaseSetContentView, but appends into llcontent_other; llcontent then points at
	 * whichever container was used last.
	 */
	public void BaseSetContentView_other(int layoutID) {
		llcontent = (LinearLayout) findViewById(R.id.llcontent_other);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(layoutID, null);
		llcontent.addView(view);
	}

	public LinearLayout getFrameLayout1() {
		return frameLayout1;
	}

	public void setFrameLayout1(LinearLayout frameLayout1) {
		this.frameLayout1 = frameLayout1;
	}

	public TextView getHead_tv() {
		return head_tv;
	}

	public void setHead_tv(String text) {
		this.head_tv.setText(text);
	}

	public ImageView getIv_Back() {
		return iv_Back;
	}

	public void setIv_Back(int ResId) {
		this.iv_Back.setImageResource(ResId);
	}
	/**
	 * 点击窗口事件监听器
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The popup is dismissed before the switch, so a click on any of its views closes it.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_open:
				NightModeadjustment.saveScreenBrightness(20, BaseActivity.this);
				NightModeadjustment.setScreenBrightness(20, BaseActivity.this);
				break;
			case R.id.btn_close:
				// Restores the preference value read in onCreate, for example 0 when none was ever
				// stored.
				NightModeadjustment.saveScreenBrightness(Number, BaseActivity.this);
				NightModeadjustment.setScreenBrightness(Number, BaseActivity.this);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1 and 2 are the values onOptionsItemSelected checks.
		menu.add(0, 1, 1, "设置");
		menu.add(0, 2, 2, "退出");

		return true;// 返回true则显示菜单
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The anchor R.id.llcontent_other is part of activity_base, so every screen has it.
		if (item.getItemId() == 1) {
			// 实例化SelectPicPopupWindow
			menuWindow = new SelectPicPopupWindow(BaseActivity.this,
					itemsOnClick);
			// 显示窗口
			menuWindow.showAtLocation(
					(View) BaseActivity.this.findViewById(R.id.llcontent_other),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
		} else if (item.getItemId() == 2) {
			// Ends the whole process at once, without running the normal lifecycle callbacks of
			// any open activity.
			System.exit(0);
		}

		return super.onOptionsItemSelected(item);
	}
}
