/*
 * Shows one article whose id comes from the "id" extra, and lets the reader share it or open
 * FeedbackActivity from the Readingset row. initView starts two background requests with that id,
 * one for the article and one for its view count. Each request thread waits a further 2 s and then
 * posts its reply to mHandler on the main thread. The article reply is parsed into fields, and its
 * HTML is turned into a Spanned on another thread that also downloads the images. handler then
 * fills the TextViews and removes the loading row. An empty or unreadable reply turns the loading
 * row into a tap-to-retry prompt.
 */
package com.fensalio.Traditionalchinesemedicine.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.MyPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.socialization.Socialization;

import com.fensalio.Traditionalchinesemedicine.R;
import com.fensalio.Traditionalchinesemedicine.common.UtilActivityInterface;
import com.fensalio.Traditionalchinesemedicine.config.ConfigURL;
import com.fensalio.Traditionalchinesemedicine.dao.HttpReturnDataUlitDao;
import com.fensalio.Traditionalchinesemedicine.fragment.SlideshowsFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯详情
 * 
 * 
 */
public class NewsListdetailActivity extends BaseActivity implements
		UtilActivityInterface, Callback {
	// 网络加载结束时标志位
	private static final int LOAD_DATA_FINISH = 10;
	/**
	 * Message code for the view-count reply, which loadData posts for type 2.
	 */
	private static final int LOAD_DATA_browsing = 11;
	private LinearLayout LinearLoad;
	private String id;
	private String Title;
	private String UserName;
	private String SendTime;
	private String ClickCount;
	/**
	 * Written by the HTML thread started in parserJsonData and read by handler on the main thread
	 * after that thread posts.
	 */
	private Spanned contentSpanned;
	private TextView detailtitleid;
	private TextView detailtitle;
	private TextView detailauthor;
	private TextView detailSendTime;
	private TextView detailClickCount;
	private TextView detailInfoContent;
	private LinearLayout LinearShare;
	private LinearLayout LinearReadingset;
	private LinearLayout LineMode;// 夜色模式
	private LayoutParams mLayoutParams = new LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	private LayoutParams FFlayoutParams = new LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	private ProgressBar progressBar;
	private TextView LoadtextView;
	private LinearLayout loadingLayout;
	/**
	 * Article id sent with both requests. It stays "" when there are no extras, and becomes null
	 * when the extras have no "id" key.
	 */
	private String StrID = "";
	private SharedPreferences SharedPreBrightness; // 全局调整亮度
	private String imgUrl = "";
	private int Number = 0;
	private SlideshowsFragment slideshowsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseSetContentView(R.layout.activity_newslistdetail);
		initView();
		init();
	}

	@Override
	protected void onDestroy() {
		// slideshowsFragment is built in initView, which onCreate runs first, so it is non-null by
		// the time this runs.
		slideshowsFragment.onStop();
		super.onDestroy();
	}

	@Override
	public void initView() {
		BaseInit();// 标题栏初始化
		setHead_tv("资讯详情");

		LinearLoad = (LinearLayout) findViewById(R.id.LinearLoad);
		detailtitleid = (TextView) findViewById(R.id.detailtitleid);
		detailtitle = (TextView) findViewById(R.id.detailtitle);
		detailauthor = (TextView) findViewById(R.id.detailauthor);
		detailSendTime = (TextView) findViewById(R.id.detailSendTime);
		detailClickCount = (TextView) findViewById(R.id.detailClickCount);
		detailInfoContent = (TextView) findViewById(R.id.detailInfoContent);
		LinearShare = (LinearLayout) findViewById(R.id.LinearShare);
		LinearReadingset = (LinearLayout) findViewById(R.id.LinearReadingset);
		LineMode = (LinearLayout) findViewById(R.id.LineMode);

		View view = LayoutInflater.from(NewsListdetailActivity.this).inflate(
				R.layout.slideshows, null);
		slideshowsFragment = new SlideshowsFragment(NewsListdetailActivity.this, view);

		// 进度， 加载
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		progressBar = new ProgressBar(this);
		progressBar.setPadding(0, 0, 15, 0);
		layout.addView(progressBar, mLayoutParams);

		LoadtextView = new TextView(this);
		LoadtextView.setText("加载中...");
		LoadtextView.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(LoadtextView, FFlayoutParams);

		layout.setGravity(Gravity.CENTER);
		// The spinner and text sit in loadingLayout, which handler removes once the article is
		// shown; on failure the same text view becomes the retry prompt.
		loadingLayout = new LinearLayout(this);
		loadingLayout.addView(layout, mLayoutParams);
		loadingLayout.setGravity(Gravity.CENTER);
		LinearLoad.addView(loadingLayout);

		Bundle bundle = NewsListdetailActivity.this.getIntent().getExtras();
		if (bundle != null) {
			StrID = bundle.getString("id");
		}

		// The two requests run on separate threads, so their replies can arrive in either order.
		loadData(1);
		loadData(2);

		// 初始化SDK
		ShareSDK.initSDK(this);
		// 注册社会化分析SDK
		ShareSDK.registerService(Socialization.class);
		// Queued to this activity's own handleMessage, so the custom platform is set on the
		// Socialization service after onCreate returns, once registerService above has run.
		new Handler(this).sendEmptyMessage(0);
		initImagePath();

		SharedPreBrightness = getSharedPreferences("Brightness",
				Context.MODE_PRIVATE);
		Number = SharedPreBrightness.getInt("Number", 0);
	}

	@Override
	public void init() {

		// The back icon opens MainActivity without finishing this activity, as the Back key does
		// in onKeyDown.
		getIv_Back().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewsListdetailActivity.this,
						MainActivity.class);
				startActivity(intent);
			}
		});

		// 分享
		LinearShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				initOnekeyShare();
			}
		});
		// 字体设置
		LinearReadingset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewsListdetailActivity.this,
						FeedbackActivity.class);
				// Passes the article id on, so the way back can open this article again.
				intent.putExtras(getIntent());
				startActivity(intent);
				finish();
				// overridePendingTransition comes after startActivity and finish because the
				// animation applies to the switch those calls begin.
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
	}

	/**
	 * 加载详情或浏览量数据
	 * 
	 * @param type
	 */
	public void loadData(final int type) {
		// Type 1 fetches the article and type 2 the view count; any other type fetches nothing and
		// posts no message.
		new Thread() {
			public void run() {
				String jsonstr = "";
				switch (type) {
				case 1:
					jsonstr = HttpReturnDataUlitDao.doInBackData(
							ConfigURL.NewsListdetailURL, "", "", "", "", StrID);
					break;
				case 2:
					jsonstr = HttpReturnDataUlitDao.doInBackData(
							ConfigURL.browsingURL, "", "", "", "", StrID);
					break;
				default:
					break;
				}

				try {
					// Holds each reply 2 s after the request returns, so the loading row stays up
					// at least that long.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (type == 1) {
					Message _Msg = mHandler.obtainMessage(LOAD_DATA_FINISH,
							jsonstr);
					mHandler.sendMessage(_Msg);
				} else if (type == 2) {
					Message _Msg = mHandler.obtainMessage(LOAD_DATA_browsing,
							jsonstr);
					mHandler.sendMessage(_Msg);
				}
			}
		}.start();
	}

	// 返回Handler处理
	private Handler mHandler = new Handler() {

		// mHandler is created during activity construction on the main thread, so replies are
		// handled there and may touch views.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				parserJsonData(msg.obj.toString());
				break;
			default:

				break;
			}
		};
	};

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Shows whatever the fields hold when this message is handled. The loop in
			// parserJsonData finishes on the main thread before this runs, so the text fields come
			// from the last array element.
			detailtitleid.setText(id);
			detailtitle.setText(Title);
			detailauthor.setText("作者:" + UserName);
			detailSendTime.setText(SendTime);
			detailClickCount.setText("浏览量" + ClickCount);
			detailInfoContent.setText(contentSpanned);
			// Removing the loading row also removes the retry prompt, because the prompt lives in
			// the same layout.
			LinearLoad.removeView(loadingLayout);
		}
	};

	/**
	 * Expects an object with an "Information" array. Every element overwrites the same fields, so
	 * the last element wins, and each element starts its own HTML thread. An empty array shows the
	 * retry prompt, and so does a reply that isn't JSON.
	 */
	private void parserJsonData(String jsonstr) {
		try {
			JSONObject jsonObject = new JSONObject(jsonstr);
			// A reply with no "Information" key throws JSONException and ends up in the catch
			// below.
			final JSONArray jsonArray = (JSONArray) jsonObject.get("Information");
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject JsonObject = jsonArray.getJSONObject(i);
					id = JsonObject.getString("Id");
					Title = JsonObject.get("Title").toString();
					UserName = JsonObject.getString("UserName");
					SendTime = JsonObject.getString("SendTime");
					ClickCount = JsonObject.getString("ClickCount");
					final String infoContent = JsonObject.getString("InfoContent");
					
					// The HTML is converted off the main thread because imageGetter opens a
					// network stream for each img tag while fromHtml runs.
					new Thread(new Runnable() {
						@Override
						public void run() {
							contentSpanned = Html.fromHtml(infoContent, imageGetter, null);
							handler.sendEmptyMessage(0);
						}
					}).start();
				}
			} else {
				// Each failure sets a new click listener on the text, replacing the last one; a
				// tap restores the spinner and reruns both requests.
				progressBar.setVisibility(View.GONE);
				LoadtextView.setText("网络异常点击重新加载......\n\n\n\n");
				LoadtextView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						progressBar.setVisibility(View.VISIBLE);
						LoadtextView.setText("加载中...");
						loadData(1);
						loadData(2);
					}
				});
			}
		} catch (JSONException e) {
			// The substitute reply parses and has zero elements, so this recursion stops after one
			// level. Example: a reply of "" fails here, the substitute reaches the else branch,
			// and the prompt is shown.
			e.printStackTrace();
			// A reply that isn't JSON (a failed request gives "") gets the same retry prompt.
			parserJsonData("{\"Information\":[]}");
		}

	}

	//imageGetter方法中下载图片
	private ImageGetter imageGetter = new ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			// Html.fromHtml calls this on the HTML thread for each img source. Any failure returns
			// null, including a stream that decodes to null and then fails at setBounds.
			Drawable drawable = null;
			try {
				URL url = new URL(source);
				InputStream is = url.openStream();
				drawable = Drawable.createFromStream(is, "src");
				is.close();
				// Sets the bounds to the image's own size, because a Drawable's default bounds are
				// empty and the image would take no space in the text.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
			} catch (Exception e) {
				drawable = null;
			}
			return drawable;
		}
	};

	// 分享
	private String testImage;
	private static final String FILE_NAME = "fensalio/mobiledz/pic.jpg";
	private OnekeyShare oks;

	private void initImagePath() {
		try {
			String cachePath = cn.sharesdk.framework.utils.R.getCachePath(this,
					null);
			// The share image path is the ShareSDK cache path plus FILE_NAME. An existing file is
			// reused as is; otherwise the loadimg drawable is written there as a JPEG at quality
			// 100.
			testImage = cachePath + FILE_NAME;
			File file = new File(testImage);
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(),
						R.drawable.loadimg);
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
			// After any failure testImage is null, and initOnekeyShare then passes null as the
			// file path.
			testImage = null;
		}
	}

	/**
	 * Runs for the message posted in initView. Returning false lets the Handler's own
	 * handleMessage run as well.
	 */
	public boolean handleMessage(Message msg) {
		Socialization service = ShareSDK
				.getService(Socialization.class);
		service.setCustomPlatform(new MyPlatform(
				NewsListdetailActivity.this));
		return false;
	};

	/** 微信等分享 */
	private void initOnekeyShare() {

		// A new OnekeyShare is built on each tap. The title and text are read from the TextViews
		// at that moment, so before the article loads they hold the layout's initial text.
		oks = new OnekeyShare();

		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.logo_sharesdk,
				getString(R.string.app_name));
		// address是接收短信的手机号
		oks.setAddress("12345678901");
		// title标题，在印象笔记、邮箱、信息、微信（包括好友、朋友圈和收藏）、
		// 人人网和QQ空间和开心网使用，否则可以不提供
		oks.setTitle(detailtitle.getText().toString());
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用，否则可以不提供
		oks.setTitleUrl("http://zhongyi.ifeng.com/");
		// text是分享文本，所有平台都需要这个字段
		oks.setText(detailInfoContent.getText().toString());

		oks.setImageUrl(imgUrl);
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl("http://zhongyi.ifeng.com/");
		// filePath是待分享应用程序的本地路劲，仅在微信（易信）好友和Dropbox中使用，否则可以不提供
		oks.setFilePath(testImage);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用，否则可以不提供
		oks.setComment(getString(R.string.share));

		// site是分享此内容的网站名称，仅在QQ空间使用，否则可以不提供
		//这三个内容。因为是纯文本信息，无法得到跳转地址的，只能写上app的分享地址
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用，否则可以不提供
		oks.setSiteUrl("http://zhongyi.ifeng.com/");
		// venueName是分享社区宣传的名称，仅在Foursquare使用，否则可以不提供
		oks.setVenueName("ShareSDK");
		// venueDescription是分享社区宣传的描述，仅在Foursquare使用，否则可以不提供
		oks.setVenueDescription(getString(R.string.app_name));

		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.show(this);

		// Twitter 使用正文作为分享文本
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			@Override
			public void onShare(Platform platform, ShareParams paramsToShare) {

				// For the platform named Twitter, the share text is set again to the article body.
				if ("Twitter".equals(platform.getName())) {
					paramsToShare.setText(detailInfoContent.getText()
							.toString());
				}
			}
		});

	}

	/** 监听上一页返回 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A Back press starts MainActivity and returns true, which skips the default Back handling
		// that would finish this activity; other keys go to the superclass.
		boolean b = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			Intent i = new Intent(NewsListdetailActivity.this, MainActivity.class);
			startActivity(i);
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
