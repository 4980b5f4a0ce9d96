/*
 * Feedback screen with two tabs, each hosting a separate activity: QuestionsActivity under the
 * first label and MyResponseActivity under the second, with the first shown on open. The header
 * back image and the hardware back key leave in the same way. Both start NewsListdetailActivity
 * with this activity's intent extras copied across, finish this activity and play a slide
 * transition.
 */
package com.fensalio.Traditionalchinesemedicine.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.fensalio.Traditionalchinesemedicine.R;
import com.fensalio.Traditionalchinesemedicine.common.UtilActivityInterface;

@SuppressWarnings("deprecation")
public class FeedbackActivity extends TabActivity implements UtilActivityInterface {
	private TabHost tabHost;  
	private TabSpec tabSpec;
	private ImageView iv_Back;
	/**
	 * The labels double as tab tags, and their order matches the tab indices, so index 0 is the
	 * questions tab.
	 */
	private String[] tabMenu = { "常见问题", "我要反馈"}; 
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 没有标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback);
		initView();
		init();
	}
	
	@Override
	public void initView() {
		iv_Back = (ImageView)findViewById(R.id.iv_Back);
		tabHost = super.getTabHost();
		// When its tab is shown, the tab host runs each intent as an activity embedded in that
		// tab.
		Intent one = new Intent(this, QuestionsActivity.class);
		tabSpec = tabHost.newTabSpec(tabMenu[0]).setIndicator(tabMenu[0])
				.setContent(one);
		tabHost.addTab(tabSpec);

		Intent two = new Intent(this, MyResponseActivity.class);
		tabSpec = tabHost.newTabSpec(tabMenu[1]).setIndicator(tabMenu[1])
				.setContent(two);
		tabHost.addTab(tabSpec);
		
		tabHost.setCurrentTab(0);
		
	}

	@Override
	public void init() {
		// Needs initView to have run first, since iv_Back is assigned there.
		iv_Back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back always opens NewsListdetailActivity, with the article id it was given,
				// instead of returning to the previous stack entry. finish() keeps this screen off
				// the stack.
				Intent intent = new Intent(FeedbackActivity.this, NewsListdetailActivity.class);
				intent.putExtras(getIntent());
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
			}
		});
	}
	
	/**
	 * 监听后退键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  { 
		boolean rlt=false;
		// Only the down event of the back key is handled. Returning true consumes it, so the
		// default back handling does not also run.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ){  
			//进入新闻列表详情
			Intent intent = new Intent(this, NewsListdetailActivity.class);
			intent.putExtras(getIntent());
			startActivity(intent); 
			finish(); 
			overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
			rlt=true;
		}else{
			// Every other key, and the back key's up event, goes to the default handling.
			rlt = super.onKeyDown(keyCode, event);
		}
        return rlt; 
    } 
}
