/*
 * Editor for which navigation categories are shown. The upper grid lists the rows the dao returns
 * for flag "1", and the lower grid the rows for flag "0". Tapping an upper item writes "0" for its
 * id and tapping a lower item writes "1", moving it between the grids; after a successful update
 * both lists are cleared and rebuilt from the database. Items titled 推荐 or 新闻 cannot leave the
 * upper grid. Back, by header image or key, starts MainActivity and finishes this screen.
 */
package com.fensalio.Traditionalchinesemedicine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fensalio.Traditionalchinesemedicine.R;
import com.fensalio.Traditionalchinesemedicine.common.CreateSDCardDir;
import com.fensalio.Traditionalchinesemedicine.common.ToastUlit;
import com.fensalio.Traditionalchinesemedicine.common.UtilActivityInterface;
import com.fensalio.Traditionalchinesemedicine.dao.CurrentNavigationSQLiteManagerDao;
import com.fensalio.Traditionalchinesemedicine.entity.Navigationmenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NavigationmenuActivity extends BaseActivity implements UtilActivityInterface {

	private GridView gridViewDB;// 数据库数据
	private GridView gridViewAddDel;// 添加删除的数据
	private CurrentNavigationSQLiteManagerDao dZTCMSQLiteManager;
	private List<Navigationmenu> navigations = new ArrayList<Navigationmenu>();
	private List<Navigationmenu> Addnavigations = new ArrayList<Navigationmenu>();
	private SimpleAdapter CurrentSimpleAdapter;// 当前导航上显示的adapter
	/**
	 * Row maps backing the two adapters. The loaders only append, so these lists must be cleared
	 * before reloading.
	 */
	ArrayList<HashMap<String, Object>> CurrentNavigationmenuList = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> addNavigationmenuList = new ArrayList<HashMap<String, Object>>();
	private SimpleAdapter addSimpleAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Puts this layout inside BaseActivity's frame; initView can only find the grids after
		// this call.
		BaseSetContentView(R.layout.activity_navigationmenu);
		initView();
		init();
	}

	@Override
	public void initView() {
		gridViewDB = (GridView) findViewById(R.id.gridViewDB);
		gridViewAddDel = (GridView) findViewById(R.id.gridViewAddDel);
		// BaseInit binds the header views, which init needs for the back button.
		BaseInit();
		gridViewDB.setNumColumns(4);// 设置每行列数
		gridViewDB.setVerticalSpacing(5);// 垂直间隔
		gridViewDB.setHorizontalSpacing(5);// 水平间隔

		gridViewAddDel.setNumColumns(4);// 设置每行列数
		gridViewAddDel.setVerticalSpacing(5);// 垂直间隔
		gridViewAddDel.setHorizontalSpacing(5);// 水平间隔
	}

	@Override
	public void init() {
		// Order matters: CurrentNavigationmenu creates the dao that addNavigationmenu queries.
		CurrentNavigationmenu();
		addNavigationmenu();
		super.getIv_Back().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NavigationmenuActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
			}
		});
	}

	/**
	 * 读取数据库中当前导航数据并生成适配,并设置listener
	 */
	private void CurrentNavigationmenu() {
		String dbPath = CreateSDCardDir.getFile("/fensalio/db/");
		// A new dao is created on each reload, opened on the directory returned by
		// CreateSDCardDir.getFile.
		dZTCMSQLiteManager = new CurrentNavigationSQLiteManagerDao(this, dbPath);
		navigations = dZTCMSQLiteManager.query(null, "1");
		for (int i = 0; i < navigations.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// The id is stored with the title so the click handler can read it back from the
			// item's menu_id TextView, where SimpleAdapter shows it as text.
			map.put("menu_id", navigations.get(i).getId());
			map.put("menu_title", navigations.get(i).getKindName());
			CurrentNavigationmenuList.add(map);
		}
		// 生成适配器的Item和动态数组对应的元素
		CurrentSimpleAdapter = new SimpleAdapter(this, CurrentNavigationmenuList, R.layout.currentgrid_item,
				new String[] { "menu_id", "menu_title" }, new int[] { R.id.menu_id, R.id.menu_title });
		gridViewDB.setAdapter(CurrentSimpleAdapter);
		gridViewDB.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				TextView titleId = (TextView) arg1.findViewById(R.id.menu_id);
				TextView titleName = (TextView) arg1.findViewById(R.id.menu_title);
				String title = titleName.getText().toString();
				// These two titles stay in the current grid; tapping them only shows a toast.
				if (title.equals("推荐") || title.equals("新闻")) {
					ToastUlit.ToastShow(NavigationmenuActivity.this, "不可在删除", 2000);
				} else {
					// Writing "0" moves the row to the addable set. The grids are rebuilt only
					// when update returns 1, so any other result leaves the screen as it was.
					Integer id = dZTCMSQLiteManager.update("0", titleId.getText().toString());
					if (id == 1) {
						// Without these clears the reload would append to the old rows; for
						// example, three current items would show as six.
						CurrentNavigationmenuList.clear();
						addNavigationmenuList.clear();
						CurrentNavigationmenu();
						addNavigationmenu();
					}
				}
			}
		});
	}

	/**
	 * 读取数据库中可添加的导航数据并生成适配
	 */
	public void addNavigationmenu() {
		// Relies on dZTCMSQLiteManager having been set by CurrentNavigationmenu.
		Addnavigations = dZTCMSQLiteManager.query(null, "0");
		for (int j = 0; j < Addnavigations.size(); j++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("menu_id", Addnavigations.get(j).getId());
			map.put("menu_title", Addnavigations.get(j).getKindName());
			addNavigationmenuList.add(map);
		}
		// 生成适配器的Item和动态数组对应的元素
		addSimpleAdapter = new SimpleAdapter(this, addNavigationmenuList, R.layout.addgrid_item,
				new String[] { "menu_id", "menu_title" }, new int[] { R.id.menu_id, R.id.menu_title });
		gridViewAddDel.setAdapter(addSimpleAdapter); 
		gridViewAddDel.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				TextView titleId = (TextView) arg1.findViewById(R.id.menu_id);
				// Writing "1" moves the tapped row into the current grid. There is no title check
				// here, so any addable row can be added.
				Integer id = dZTCMSQLiteManager.update("1", titleId.getText().toString());
				if (id == 1) {
					CurrentNavigationmenuList.clear();
					addNavigationmenuList.clear();
					CurrentNavigationmenu();
					addNavigationmenu();
				}
			}
		});
	}

	/**
	 * 监听后退键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rlt = false;
		// Consumes the back key's down event and returns to MainActivity instead of the previous
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// 返回主界面
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
			rlt = true;
		} else {
			rlt = super.onKeyDown(keyCode, event);
		}
		return rlt;
	}
}
