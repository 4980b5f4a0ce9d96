/*
 * Shows one category's news, chosen by the kid argument, in a pull-to-refresh list that pages ten
 * rows at a time. onCreateView builds the adapter and finds the views. initView then adds the
 * slideshow header and the adapter, and init fills the list from the SD-card cache before
 * requesting page 1. loadData fetches and parses on a worker thread and posts the rows to
 * mHandler, which clears and refills the list on refresh or appends on load more. parserJsonData
 * also rewrites the cache and the "updateList" preferences after each response that has rows.
 */
package com.fensalio.Traditionalchinesemedicine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensalio.Traditionalchinesemedicine.R;
import com.fensalio.Traditionalchinesemedicine.activity.NewsListdetailActivity;
import com.fensalio.Traditionalchinesemedicine.adapter.NewsListBaseAdapter;
import com.fensalio.Traditionalchinesemedicine.common.CreateSDCardDir;
import com.fensalio.Traditionalchinesemedicine.common.SingleLayoutListView;
import com.fensalio.Traditionalchinesemedicine.common.StringUtil;
import com.fensalio.Traditionalchinesemedicine.common.ToastUlit;
import com.fensalio.Traditionalchinesemedicine.common.UtilActivityInterface;
import com.fensalio.Traditionalchinesemedicine.config.ConfigURL;
import com.fensalio.Traditionalchinesemedicine.dao.HttpReturnDataUlitDao;
import com.fensalio.Traditionalchinesemedicine.entity.NewsList;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListFragment extends Fragment implements UtilActivityInterface{
	
	private NewsListBaseAdapter newsListBaseAdapter;
	private String kid="";
	private List<NewsList> NewsArrayList=new ArrayList<NewsList>();
	/**
	 * Sent as the page size on every request.
	 */
	private static Integer pageSize = 10;
	private Integer pageIndex = 1;
	/**
	 * Page number sent to the server: reset to 1 by a refresh and incremented by each load more,
	 * on the worker thread.
	 */
	private Integer SavepageIndex =1;
	private SingleLayoutListView ListViewContent;
	private static final int LOAD_DATA_FINISH = 10;
	private static final int REFRESH_DATA_FINISH = 11;
	/**
	 * Directory whose per-kid file keeps the last response that had rows.
	 */
	private String cachefile="/fensalio/mobiledz/listdata/";
	private String jsonstr="";
	private LinearLayout holder_listpage_loading;
	private LinearLayout holder_listpage_Failure;
	private LinearLayout holder_Linear_loading;
	/**
	 * Set in init and checked again on each pull refresh; parserJsonData reads it on the worker
	 * thread.
	 */
	private boolean ISNETWORKS;
	public String Strlistupdate="";
	private boolean Issucceed;
	Activity activity;
	private SharedPreferences SharedPreUpdate;
	/**
	 * Static, so it is shared by every instance; it is loaded from the "update" preference, and
	 * onResume enables refresh-on-UI-change only when it is "one" and the device is online.
	 */
	private static String Strupdate="";
	public String KindName="";
	private SlideshowsFragment slideshowsFragment;
	public static final int SET_NEWSLIST=0;
	/**
	 * Receives SET_NEWSLIST 200 ms after the fragment becomes visible; both branches do nothing.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SET_NEWSLIST:
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		kid = arguments != null ? arguments.getString("kid") : "";
		KindName = arguments != null ? arguments.getString("KindName") : "";
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		   this.activity=activity; 	
		   super.onAttach(activity);
	}
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		  if(isVisibleToUser){
			  // The delay runs on its own thread so the caller is not blocked; the message is then
			  // handled on the handler's thread.
			  new Thread(new Runnable() {
			
			@Override
				public void run() {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					handler.obtainMessage(SET_NEWSLIST).sendToTarget();
					
				}
			}).start();
			  
		  }
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The adapter and all views must exist before initView and init run, since both use them.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_list_fragment, null);
		newsListBaseAdapter = new NewsListBaseAdapter(getActivity(), NewsArrayList);
		ListViewContent = (SingleLayoutListView) view.findViewById(R.id.ListViewContent);
		holder_listpage_loading=(LinearLayout) view.findViewById(R.id.holder_listpage_loading);
		holder_listpage_Failure=(LinearLayout) view.findViewById(R.id.holder_listpage_Failure);
		holder_Linear_loading=(LinearLayout) view.findViewById(R.id.holder_Linear_loading);
		initView();
		init();
		// Its result decides whether parserJsonData writes responses to the cache.
		Issucceed=CreateSDCardDir.CreateFile(cachefile);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Stops the slideshow that initView created.
		slideshowsFragment.onStop();
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		if(ISNETWORKS&&Strupdate.equals("one"))
		{
			 ListViewContent.setDoRefreshOnUIChanged(true);
		}
		else
		{
			ListViewContent.setDoRefreshOnUIChanged(false);
		}
		super.onResume();
	}
	
	@Override
	public void initView() {
		
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.slideshows,null);
		slideshowsFragment = new SlideshowsFragment(getActivity(),view);
		// Only the category named "推荐" gets the slideshow header; other categories still create
		// the slideshow without showing it.
		if(KindName.equals("推荐"))
		{
			ListViewContent.addHeaderView(view);//增加幻灯片图片
		}
		ListViewContent.setAdapter(newsListBaseAdapter);
	}

	@Override
	public void init() {
		ISNETWORKS=ToastUlit.isNetworkConnected(getActivity());
		 	// Both flags default to null when they have never been saved.
		 	SharedPreUpdate = getActivity().getSharedPreferences("updateList",Activity.MODE_PRIVATE);
			Strlistupdate = SharedPreUpdate.getString("listupdate", null);
			Strupdate = SharedPreUpdate.getString("update", null);  
		try {
			// If the file is missing, jsonstr keeps its previous value, which is "" on first use.
			jsonstr=CreateSDCardDir.readSDFile(cachefile+"/"+kid);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		holder_listpage_loading.setVisibility(View.VISIBLE);
		
		// Online: show the cache at once, then always reload page 1. Offline: show the cache in
		// place of the loading view; with no cache, try the network anyway, so the empty result
		// brings up the failure view.
		if (ISNETWORKS) {
			if(StringUtil.isNotString(jsonstr))
			{
				buildAppData(jsonstr);
			}
			loadData(0,kid);
		}
		else
		{
			if(StringUtil.isNotString(jsonstr))
			{
				buildAppData(jsonstr);
				holder_listpage_loading.setVisibility(View.GONE);
			}
			else
			{
				loadData(0,kid);
			}
		}
		
		
		ListViewContent.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
					public void onRefresh() {
						Log.e("", "onRefresh");
						// Marks this load as a user refresh so parserJsonData saves the "2"/"two"
						// flags after a response with rows.
						Strlistupdate="1";
						// The network is checked again, as it may have come back since init.
						// Still offline, the pull ends at once.
						ISNETWORKS=ToastUlit.isNetworkConnected(getActivity());
						if(ISNETWORKS)
						{
							if(Strlistupdate.equals("1"))
							{
								loadData(0,kid);  //加载网络数据
							}
						}
						else
						{
							ListViewContent.onRefreshComplete();
						}
					}
				});

		ListViewContent.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
					public void onLoadMore() {
						Log.e("", "onLoad");
						// Requests the next page and appends it to the list.
						loadData(1,kid);//加载网络数据
					}
				});
		ListViewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Rows without a titleid view open nothing.
				TextView TitleId=(TextView) view.findViewById(R.id.titleid);
					if(TitleId!=null)
					{
						String ID=TitleId.getText().toString();
						Intent intent = new Intent(getActivity(), NewsListdetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", ID);
						intent.putExtras(bundle);
						startActivity(intent);
					}
			
			}
		});

		ListViewContent.setCanLoadMore(true);
		ListViewContent.setAutoLoadMore(true);
		ListViewContent.setCanRefresh(true);
		ListViewContent.setMoveToFirstItemAfterRefresh(true);
	}
	
	/**
	 * Type 0 fetches page 1 and type 1 the next page, both off the main thread; any other type
	 * sends no message. Every result is held back a further 2 seconds before it is posted to
	 * mHandler, with the parsed list as the message object.
	 */
	public void loadData(final int type,final String kid) {
		new Thread() {
			public void run() {
				List<NewsList> _List = null;
				switch (type) {
				case 0:
					SavepageIndex = 1;
					String jsonstr=HttpReturnDataUlitDao.doInBackData(ConfigURL.NewsListURL, "", SavepageIndex.toString(), pageSize.toString(), kid, "");
					_List =parserJsonData(jsonstr);
					break;
				case 1:
					SavepageIndex++;
					String jsonstrs=HttpReturnDataUlitDao.doInBackData(ConfigURL.NewsListURL, "", SavepageIndex.toString(), pageSize.toString(), kid, "");
					_List =parserJsonData(jsonstrs);
					break;
				default:
					break;
				}
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (type == 0) {
					Message _Msg = mHandler.obtainMessage(REFRESH_DATA_FINISH, _List);
					mHandler.sendMessage(_Msg);
				} else if (type == 1) {
					Message _Msg = mHandler.obtainMessage(LOAD_DATA_FINISH,_List);
					mHandler.sendMessage(_Msg);
				} 
			}
		}.start();
	}
	
	/**
	 * Created with no Looper argument, so it runs on the Looper of the thread that constructs the
	 * fragment and may touch the views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				if (newsListBaseAdapter != null) {
					// Load more appends the new page to the rows already shown.
					newsListBaseAdapter.NewsArrayList.addAll((ArrayList<NewsList>) msg.obj);
					newsListBaseAdapter.notifyDataSetChanged();
				}
				ListViewContent.onLoadMoreComplete();
				break;

			case REFRESH_DATA_FINISH:
				// The message object is an ArrayList whose text is "[]" when empty, so a length
				// over 2 means at least one row; for example, an empty page 1 shows the failure
				// view with a tap-to-retry handler.
				String Strobj=msg.obj.toString();
				if(Strobj.length()>2)
				{
					holder_Linear_loading.setVisibility(View.GONE);
				}
				else
				{
					holder_listpage_loading.setVisibility(View.GONE);
					holder_listpage_Failure.setVisibility(View.VISIBLE);
					holder_listpage_Failure.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							holder_listpage_loading.setVisibility(View.VISIBLE);
							holder_listpage_Failure.setVisibility(View.GONE);
							loadData(0,kid);
						}
					});
				}
				// The list is cleared on both paths, so a failed refresh leaves it empty.
				NewsArrayList.clear();
				holder_listpage_loading.setVisibility(View.GONE);
				if (newsListBaseAdapter != null) {
					newsListBaseAdapter.NewsArrayList.addAll((ArrayList<NewsList>) msg.obj);
					newsListBaseAdapter.notifyDataSetChanged();
				}
				ListViewContent.onRefreshComplete();
				break;
				
			default:
				break;
			}
		};
	};
	
	/**
	 * Runs on the calling thread and adds cached rows directly to NewsArrayList without clearing
	 * it. A JSONException stops parsing at the bad row and keeps the earlier rows; a non-integer
	 * ClickCount throws NumberFormatException, which is not caught here.
	 */
	private void buildAppData(String jsonstr)
	{
		try {
			JSONObject jSONObject=new JSONObject(jsonstr);
			JSONArray jsonArray=(JSONArray)jSONObject.get("rows");
			if(jsonArray.length()>0)
			{
				for(int i=0; i< jsonArray.length();i++)
				{
					JSONObject JsonObject= jsonArray.getJSONObject(i);
					NewsList newsList=new NewsList();
					newsList.setId(JsonObject.getString("Id"));
					newsList.setTitle(JsonObject.get("Title").toString());
					newsList.setInfoContent(JsonObject.getString("InfoContent"));
					newsList.setPictureUrl(JsonObject.getString("PictureUrl"));
					newsList.setSendTime(JsonObject.getString("SendTime"));
					newsList.setUserName(JsonObject.getString("UserName"));
					newsList.setClickCount(Integer.parseInt(JsonObject.getString("ClickCount")));
					NewsArrayList.add(newsList);
				}
			
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns an empty list, never null, for blank text, unparsable JSON or no rows. Any response
	 * with rows, a load-more page included, overwrites this kid's cache file when the directory
	 * was created.
	 */
	private List<NewsList> parserJsonData(String jsonstr)
	{
		List<NewsList> _List=new ArrayList<NewsList>();
		try {
			if(StringUtil.isNotString(jsonstr))
			{
				JSONObject jSONObject=new JSONObject(jsonstr);
				JSONArray jsonArray=(JSONArray)jSONObject.get("rows");
				if(jsonArray.length()>0)
				{
					if (Issucceed) {
						CreateSDCardDir.WriteTxtFile(jSONObject.toString(), cachefile+kid);
					}
					if(ISNETWORKS)
					{
						// After a pull refresh, the flags are saved as "2" and "two" and then read
						// back, which turns off refresh-on-UI-change at the next onResume.
						if(Strlistupdate.equals("1"))
						{
							SharedPreferences.Editor editor = SharedPreUpdate.edit();  
							editor.putString("listupdate", "2"); 
							editor.putString("update", "two");  
							editor.commit();  //保存配置
							Strlistupdate=SharedPreUpdate.getString("listupdate", null); 
							Strupdate = SharedPreUpdate.getString("update", null); 
						}
					}
					for(int i=0; i< jsonArray.length();i++)
					{
						JSONObject JsonObject= jsonArray.getJSONObject(i);
						NewsList newsList=new NewsList();
						newsList.setId(JsonObject.getString("Id"));
						newsList.setTitle(JsonObject.get("Title").toString());
						newsList.setInfoContent(JsonObject.getString("InfoContent"));
						newsList.setPictureUrl(JsonObject.getString("PictureUrl"));
						newsList.setSendTime(JsonObject.getString("SendTime"));
						newsList.setUserName(JsonObject.getString("UserName"));
						newsList.setClickCount(Integer.parseInt(JsonObject.getString("ClickCount")));
						_List.add(newsList);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _List;
	}
}
