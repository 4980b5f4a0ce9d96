/*
 * Builds an auto-advancing image slideshow from a JSON slide list, inside a layout the caller
 * supplies. The constructor first fills the pager from a local cache file. If the network is up,
 * it then downloads the list, writes it back to the cache, and parses it only when the cache gave
 * no slides. Parsing turns SlideList entries into Slideshows objects, and initFourPic binds
 * images, dots and caption to the ViewPager. A scheduler thread posts page steps through mHandler,
 * and swipes and timer share currentPosition.
 */
package com.fensalio.Traditionalchinesemedicine.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensalio.Traditionalchinesemedicine.R;
import com.fensalio.Traditionalchinesemedicine.activity.NewsListdetailActivity;
import com.fensalio.Traditionalchinesemedicine.common.CreateSDCardDir;
import com.fensalio.Traditionalchinesemedicine.common.ImageLoader;
import com.fensalio.Traditionalchinesemedicine.common.StringUtil;
import com.fensalio.Traditionalchinesemedicine.common.ToastUlit;
import com.fensalio.Traditionalchinesemedicine.config.ConfigURL;
import com.fensalio.Traditionalchinesemedicine.dao.AsyncTaskUlitDao;
import com.fensalio.Traditionalchinesemedicine.entity.Slideshows;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class SlideshowsFragment extends LinearLayout {


	/**
	 * Field initializers such as ListImg, the path strings and mHandler run right after
	 * super(context), so they are set before this body uses them.
	 */
	public SlideshowsFragment(Context context, View view) {
		super(context);
		this.view=view;
		load_refreshData = view.findViewById(R.id.load_refreshData);
		onStart();
		// Issucceed records whether the cache location could be created; onPostExecute writes a
		// downloaded result to the cache only when it is true.
		Issucceed= CreateSDCardDir.CreateFiletxt(fileName, strFilePath);//创建本地缓存文件夹
		boolean isNetworkConnected=ToastUlit.isNetworkConnected(context);//判断网络状态
		try {
			// Cached JSON is shown at once, before any download; a missing file is only logged and
			// leaves the pager unbuilt until the network result arrives.
			jsonstr=CreateSDCardDir.readSDFile(fileName+"/"+strFilePath);
			if(StringUtil.isNotString(jsonstr)){
				parserJsonData(jsonstr);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The request passes empty strings for all five query values; without a network only
		// cached slides, if any, are shown.
		if(isNetworkConnected){
			refreshData(ConfigURL.NewsSlidesURL, "", "", "", "", "");	
		}
	}



	/**
	 * oldPosition names the dot to un-highlight on the next page change; currentPosition is also
	 * set by swipes, so a timer step continues from a swiped page.
	 */
	private int oldPosition = 0;// 记录上一次点的位置
	private int currentPosition = 0;// 当前页面
	private View view;
	private static final int PIC = 12;
	private ViewPager mViewPager;
	private TextView tv_title;
	private TextView tv_imgid;



	/** 存放图片的集合 */
	private ArrayList<ImageView> images;

	/** 存放小圆点的集合 */
	private List<View> dots;

	/** 轮播执行的定时器 */
	private ScheduledExecutorService scheduledExecutorService;
	private View load_refreshData;


	private boolean Issucceed;
	private ArrayList<Slideshows> ListImg = new ArrayList<Slideshows>();


	private String fileName="/fensalio/mobiledz/slideshows";
	private String strFilePath="slideshows";
	private String cachefile="/fensalio/mobiledz/slideshows";

	private String jsonstr="";

	private void refreshData(String URL, String topcnt, String index,
			String size, String kid, String id) {
		loaddataAsyncTask asyncTask = new loaddataAsyncTask(topcnt, index, size, kid, id);
		asyncTask.execute(new String[]{URL});
	}

	public class loaddataAsyncTask extends AsyncTaskUlitDao {

		public loaddataAsyncTask(String topcnt, String index, String size,String kid, String id) {
			super(topcnt, index, size, kid, id);
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected void onProgressUpdate(Integer... progress) {//后台任务调用publishProgress()后在UI线程中被调用
			super.onProgressUpdate(progress);
		}

		protected void onPostExecute(String result) {// onPostExecute（）方法是后台任务在doInBackground（）执行后返回的结果会传递给这个方法的参数result，可以展现到UI当中
			try {
				// Any exception while writing or parsing is caught and its message discarded, so a
				// failed refresh leaves the current slides in place.
				if(StringUtil.isNotString(result)&&Issucceed){
					//写入文件到本地缓存
					CreateSDCardDir.WriteTxtFile(result, fileName+"/"+strFilePath);
					// When the cache already gave slides, a fresh result is only written to the
					// cache and takes effect on the next construction.
					if(ListImg.isEmpty()){
						parserJsonData(result);
					}
				}
			} catch (Exception e) {
				e.getMessage();
			}
			super.onPostExecute(result);

		}

	}


	private void parserJsonData(String jsonstr){
		try {
			JSONObject jsonObj= new JSONObject(jsonstr);//解析Json对象
			// A missing SlideList key throws JSONException, caught below, leaving ListImg
			// unchanged.
			JSONArray jsonArray = (JSONArray) jsonObj.get("SlideList");//获得SlideList数组
			// An empty SlideList builds no pager, so initFourPic can rely on ListImg.get(0).
			if(jsonArray.length()>0){
				// If an entry lacks Id, Title or PictureUrl, getInt or getString throws; entries
				// before it stay in ListImg and initFourPic is not called.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonobj = jsonArray.getJSONObject(i);//获得Json对像
					Slideshows slideshows=new Slideshows();
					slideshows.setId(jsonobj.getInt("Id"));
					slideshows.setTitle(jsonobj.getString("Title"));
					slideshows.setPictureUrl(jsonobj.getString("PictureUrl"));
					ListImg.add(slideshows);
				}
				initFourPic(view,ListImg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}  
	}









	/**
	 * Positions are reset to 0 because a newly adapted ViewPager starts on page 0.
	 */
	private void initFourPic(View item,final ArrayList<Slideshows> ListImg) {
		images = new ArrayList<ImageView>();
		dots = new ArrayList<View>();
		currentPosition=0;
		oldPosition=0;
		for (int i = 0; i < ListImg.size(); i++) {
			ImageView iv = new ImageView(getContext());			
			ImageLoader imageLoader=new ImageLoader(getContext(),cachefile); 
			imageLoader.DisplayImage(ListImg.get(i).getPictureUrl(), iv); 
			images.add(iv);
		}
		// 初始化小圆点
		dots.add(item.findViewById(R.id.dot_1));
		dots.add(item.findViewById(R.id.dot_2));
		dots.add(item.findViewById(R.id.dot_3));
		dots.add(item.findViewById(R.id.dot_4));
		tv_imgid=(TextView)item.findViewById(R.id.tv_imgid);
		tv_title = (TextView) item.findViewById(R.id.title);
		// onPageSelected does not fire for the initial page, so the caption and id of slide 0 are
		// set here.
		tv_title.setText(ListImg.get(0).getTitle());
		tv_imgid.setText(ListImg.get(0).getId().toString());
		System.out.println(ListImg.get(0).getTitle()+"::"+ListImg.get(0).getId());

		MyAdapter adapter = new MyAdapter();
		mViewPager = (ViewPager) item.findViewById(R.id.vp);
		mViewPager.setAdapter(adapter);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				dots.get(oldPosition).setBackgroundResource(R.drawable.normal);
				dots.get(position).setBackgroundResource(R.drawable.forcused);
				tv_title.setText(ListImg.get(position).getTitle());
				tv_imgid.setText(ListImg.get(position).getId().toString());
				oldPosition = position;
				currentPosition = position;
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});
	}

	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity comparison works because instantiateItem returns the ImageView itself as
			// the page key.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(images.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(images.get(position));
			id=position;
			// The click reads tv_imgid when it happens, so it opens the detail screen for the
			// slide id currently displayed, passed under the key id.
			images.get(position).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(getContext(), NewsListdetailActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("id", tv_imgid.getText().toString());
					intent.putExtras(bundle);
					getContext().startActivity(intent);
				}
			});
			return images.get(position);
		}
	}

	int id=0;

	/**
	 * 初始化轮播任务，定时切换图片
	 */
	public void onStart() {
		// Each call creates a new single-thread scheduler. The first run starts at 2 seconds,
		// PagerTask then sleeps 5 seconds, and the next run waits 2 seconds after that, so a step
		// is posted at about 7 seconds and every 7 seconds after.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleWithFixedDelay(new PagerTask(), 2, 2, TimeUnit.SECONDS);
	}

	/**
	 * 停止轮播任务：其所在的页面销毁时调用
	 */
	public void onStop() {
		// After shutdown the periodic task is not rescheduled, though a run already sleeping may
		// still post one more step.
		scheduledExecutorService.shutdown();
	}

	// 通知切换图片
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PIC:
				// The index wraps: with 3 images at position 2, (2 + 1) % 3 gives 0;
				// setCurrentItem then triggers onPageSelected, which updates dots and caption.
				currentPosition = (currentPosition + 1) % images.size();
				mViewPager.setCurrentItem(currentPosition);
				break;
			}
		};
	};

	/**
	 * 图片轮播任务
	 * 
	 */
	private class PagerTask implements Runnable {

		@Override
		public void run() {
			try {
				// The task starts before any data is parsed, so it must tolerate images being null
				// or empty until initFourPic runs.
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// 图片尚未加载时跳过本次切换
			if (images == null || images.isEmpty()) {
				return;
			}
			// The page index is advanced and the ViewPager moved through mHandler, on the UI
			// thread, where a swipe also sets the index.
			Message msg = mHandler.obtainMessage(PIC);
			mHandler.sendMessage(msg);
		}
	}


}
