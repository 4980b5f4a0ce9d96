/*
 * Runs the splash screen, where each onStart calls init. init rewrites the update flags, saves the
 * current screen brightness, and checks the network and the SD-card database directory. If that
 * directory exists, the navigation kinds are stored in the local database, either from a download
 * that comes back through navigationHandler or from the bundled Navigation.txt. init then posts a
 * 3 s delayed message to mHandler that opens MainActivity or, on a first run with network,
 * GuideActivity. A first run without network shows the network-settings dialog instead.
 */
package com.fensalio.Traditionalchinesemedicine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.fensalio.Traditionalchinesemedicine.R;
import com.fensalio.Traditionalchinesemedicine.common.CreateSDCardDir;
import com.fensalio.Traditionalchinesemedicine.common.NightModeadjustment;
import com.fensalio.Traditionalchinesemedicine.common.StringUtil;
import com.fensalio.Traditionalchinesemedicine.common.ToastUlit;
import com.fensalio.Traditionalchinesemedicine.config.ConfigURL;
import com.fensalio.Traditionalchinesemedicine.dao.CurrentNavigationSQLiteManagerDao;
import com.fensalio.Traditionalchinesemedicine.dao.HttpReturnDataUlitDao;
import com.fensalio.Traditionalchinesemedicine.entity.Navigationmenu;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 欢迎页、等待页 两个，第一次进入有引用页
 * 
 * 
 */

@SuppressLint("NewApi")
public class WelcomeActivity extends Activity {

	/** 定义常量 自定义创建目录 */
	private String fileName = "/fensalio/db/";

	/** 是否是第一次进入 */
	boolean isFirstIn = false;

	/** 延迟3秒 */
	private static final long SPLASH_DELAY_MILLIS = 3000;
	/**
	 * Prefs file that holds the isFirstIn flag; init reads this flag but does not write it.
	 */
	private static final String SHAREDPREFERENCES_NAME = "first_pref";
	private static final int GO_HOME = 1000;
	private static final int GO_GUIDE = 1001;
	/**
	 * What-code of the navigation reply sent to navigationHandler.
	 */
	private static final int LOAD_DATA_FINISH = 10;// 获取网络数据完成
	private SharedPreferences SharedPreUpdate; // 定义私有模式
	private SharedPreferences SharedPreBrightness; // 全局调整亮度
	/**
	 * Built only when the SD directory exists. setNavigation is reached only from that branch of
	 * init, so this is non-null whenever setNavigation runs.
	 */
	private CurrentNavigationSQLiteManagerDao dZTCMSQLiteManager;
	private boolean isNetworkConnected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.guide);
		// The second setContentView replaces the guide layout, so the welcome layout is what
		// shows.
		setContentView(R.layout.welcome);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		// init runs on every start, so coming back from the network settings checks again. Each
		// run resets the prefs, may start the navigation download, and posts its own delayed
		// navigation message; onStop drops a message still waiting.
		init();
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Only mHandler is cleared here. A navigation download still running posts to
		// navigationHandler, and its result is stored after the activity stops.
		mHandler.removeCallbacksAndMessages(null);
		super.onStop();
	}

	/** 判断是否是第一次登录 */
	private void init() {
		// 读取SharedPreferences中需要的数据
		// 使用getSharedPreferences(String,int)获得SharedPreferences对象
		SharedPreferences preferences = getSharedPreferences(
				SHAREDPREFERENCES_NAME, MODE_PRIVATE);

		// 告诉第一次进入更新页面的标志
		SharedPreUpdate = getSharedPreferences("updateList",Context.MODE_PRIVATE); // 私有模式
																		
		// Clearing first drops any other keys in updateList. After init, on every start, the file
		// holds only listupdate "1" and update "one".
		SharedPreUpdate.edit().clear().commit();// 清空指定数据

		SharedPreferences.Editor editor = SharedPreUpdate.edit();
		editor.putString("listupdate", "1");
		editor.putString("update", "one");
		editor.commit(); // 提交数据保存

			// The system brightness read here is stored as "Number" in the Brightness prefs, the
			// value NewsListdetailActivity reads back.
			int Number = NightModeadjustment.getScreenBrightness(WelcomeActivity.this);
			SharedPreBrightness = getSharedPreferences("Brightness",Context.MODE_PRIVATE); // 私有模式
			SharedPreferences.Editor editorBrightness = SharedPreBrightness.edit();
			editorBrightness.putInt("Number", Number);
			editorBrightness.commit(); // 提交数据保存
		
		/**
		 * 判断网络、手机SDCARD，，并连接SQLite，把栏目数据插入SQLite 有网和无无两种
		 */
		isNetworkConnected = ToastUlit.isNetworkConnected(WelcomeActivity.this);
		System.out.println("判断网络" + isNetworkConnected);
		// When the directory can't be made, no database is opened and no navigation data loads,
		// but the delayed navigation below still runs.
		boolean bool = CreateSDCardDir.CreateFile(fileName);
		if (bool) {
			String str = CreateSDCardDir.getFile(fileName);
			dZTCMSQLiteManager = new CurrentNavigationSQLiteManagerDao(WelcomeActivity.this, str);
			if (isNetworkConnected) {
				loadData(1);// 最新信息
			} else {
				setNavigation("");
			}
		}

		// Three cases. A repeat run posts GO_HOME whatever the network. A first run with network
		// posts GO_GUIDE. A first run without network shows the dialog and posts nothing, so the
		// splash stays until the user acts.
		isFirstIn = preferences.getBoolean("isFirstIn", true);
		if (!isFirstIn) { // 不是第一次使用该软件
			mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
		} else{
			if (isNetworkConnected) {		
				mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
			}else{
				setNetworkMethod(WelcomeActivity.this);
				return;
			}
		}

	}

	/** 进入主页 */
	private void goHome() {
		Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/** 进入引导页 */
	private void goGuide() {
		Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 解析菜单信息并插入本地数据库，无数据时读取本地 Navigation.txt
	 * 
	 * @param jsonstr
	 */
	public void setNavigation(String jsonstr) {
		try {
			// When StringUtil.isNotString rejects jsonstr, the bundled Navigation.txt is read
			// instead; jsonstr then holds that asset text, which the catch compares against.
			if(StringUtil.isNotString(jsonstr)){
				
			}else{
				jsonstr = StringUtil.getFromAssets(WelcomeActivity.this, "Navigation.txt");
			}
			Gson gson = new Gson();
			JSONObject jsonObject = new JSONObject(jsonstr);
			JSONArray arrayItem = (JSONArray) jsonObject.get("KindList");
	    	Type lt = new TypeToken<List<Navigationmenu>>() {}.getType(); 	    
		    List<Navigationmenu> Listnavigation = gson.fromJson(arrayItem.toString(), lt);  
			// num counts every kind in list order, stored or not. Only kinds whose id isn't stored
			// yet are inserted, the first six positions with IsDel 1 and later ones with 0.
			// Example: with eight kinds and the third already stored, positions 1, 2, 4, 5 and 6
			// are inserted as 1 and positions 7 and 8 as 0.
			int num =0;//定义前几条数据是必选的
			for (Navigationmenu navigationmenu1 : Listnavigation) {
				num++;
				List<Navigationmenu> list =dZTCMSQLiteManager.query(navigationmenu1.getId().toString(),null);
				if(list.size()==0){
					if(num <=6){
						navigationmenu1.setIsDel(1); //1代表 必选
					}else if (num > 6) {
						navigationmenu1.setIsDel(0); //0代表 自选
					}
				dZTCMSQLiteManager.insert(navigationmenu1);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			// A reply that can't be read or stored falls back to the kinds in Navigation.txt.
			if (!jsonstr.equals(StringUtil.getFromAssets(WelcomeActivity.this, "Navigation.txt"))) {
				setNavigation("");
			}
		}
	}

	// 返回Handler处理
	private Handler mHandler = new Handler() {
		// Each target starts its activity and finishes the splash.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GO_HOME:
				goHome();
				break;
			case GO_GUIDE:
				goGuide();
				break;
				default:
					break;
			}
			super.handleMessage(msg);
		};
	};

	// 返回Handler处理
	private Handler navigationHandler = new Handler() {
		// Created on the main thread during construction, so setNavigation and its database writes
		// run there.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				setNavigation(msg.obj.toString());
				break;
			default:

				break;
			}
		};
	};

	/** 加载菜单数据 */
	public void loadData(final int type) {
		// Fetches the navigation list, waits a further 2 s, then posts the reply; a type other
		// than 1 fetches and posts nothing.
		new Thread() {
			public void run() {
				String jsonstr = "";
				switch (type) {
				case 1:
					jsonstr = HttpReturnDataUlitDao.doInBackData(
							ConfigURL.NavigationURL, "", "", "", "", "");
					break;
				default:

					break;
				}

				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (type == 1) {
					Message _Msg = mHandler.obtainMessage(LOAD_DATA_FINISH,
							jsonstr);
					// sendMessage retargets the message to navigationHandler, so setNavigation
					// runs in navigationHandler on the main thread, not in mHandler.
					navigationHandler.sendMessage(_Msg);
				}
			}
		}.start();
	}

	/**
	 * 提示设置网络
	 */
	public static void setNetworkMethod(final Context context) {
		// 提示对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("网络设置提示")
				.setMessage("网络连接不可用,是否进行设置?")
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// API levels above 10 open the wireless settings action; older ones name
						// the settings component directly.
						Intent intent = null;
						// 判断手机系统的版本 即API大于10 就是3.0或以上版本
						if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
							intent = new Intent(
									Settings.ACTION_WIRELESS_SETTINGS);
						} else {
							intent = new Intent();
							ComponentName component = new ComponentName(
									"com.android.settings",
									"com.android.settings.WirelessSettings");
							intent.setComponent(component);
							intent.setAction("android.intent.action.VIEW");
						}
						context.startActivity(intent);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Cancel ends the whole process rather than only this activity.
						System.exit(0);
						
					}
				}).show();
	}
	
	/** 监听上一页返回 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getAction();
		}
		return super.onKeyDown(keyCode, event);
	}
}
