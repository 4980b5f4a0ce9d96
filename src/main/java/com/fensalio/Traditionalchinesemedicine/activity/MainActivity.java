/*
 * Builds the home screen from the kinds stored in SQLite with IsDel "1": one tab label and one
 * pager page per kind, in the order the query returns them. Labels and pages share the same index.
 * Tapping label i selects page i, and selecting page i recolours the labels through markKind. Each
 * page's fragment receives its kind's id and name as arguments. The "+" button opens the kind
 * editor and finishes this screen, so the kinds are read again only by a new MainActivity.
 */
package com.fensalio.Traditionalchinesemedicine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensalio.Traditionalchinesemedicine.R;
import com.fensalio.Traditionalchinesemedicine.common.CreateSDCardDir;
import com.fensalio.Traditionalchinesemedicine.common.UtilActivityInterface;
import com.fensalio.Traditionalchinesemedicine.dao.CurrentNavigationSQLiteManagerDao;
import com.fensalio.Traditionalchinesemedicine.entity.Navigationmenu;
import com.fensalio.Traditionalchinesemedicine.fragment.NewsListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：当前栏目(IsDel为"1")各一页新闻列表，栏目条点击切换，"+"进入栏目编辑
 */
public class MainActivity extends BaseActivity implements UtilActivityInterface {

	private ViewPager mViewPager;
	private LinearLayout kindsLayout;
	/**
	 * Replaced by the query result in init. The adapter's getCount and getItem read this list, so
	 * it must hold the same kinds in the same order as kindViews.
	 */
	private List<Navigationmenu> navigations = new ArrayList<Navigationmenu>();
	/**
	 * Tab labels in page order; index i is the label for page i, which markKind relies on.
	 */
	private List<TextView> kindViews = new ArrayList<TextView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseSetContentView_other(R.layout.activity_main);
		initView();
		init();
	}

	@Override
	public void initView() {
		BaseInit();// 标题栏初始化
		setHead_tv(getString(R.string.app_name));
		getIv_Back().setVisibility(View.GONE);// 首页无返回
		mViewPager = (ViewPager) findViewById(R.id.main_pager);
		kindsLayout = (LinearLayout) findViewById(R.id.main_kinds);
		findViewById(R.id.main_add).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, NavigationmenuActivity.class);
				startActivity(intent);
				// Because this screen finishes here, changes made in the editor show up only when
				// a new MainActivity queries the kinds again.
				finish();
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
	}

	@Override
	public void init() {
		CurrentNavigationSQLiteManagerDao dao = new CurrentNavigationSQLiteManagerDao(this,
				CreateSDCardDir.getFile("/fensalio/db/"));
		// Only kinds whose IsDel is "1" become pages; after the first launch the tests expect six
		// of them.
		navigations = dao.query(null, "1");
		for (int i = 0; i < navigations.size(); i++) {
			// Copied into a final local so each anonymous click listener keeps its own index.
			final int position = i;
			TextView kindView = new TextView(this);
			kindView.setText(navigations.get(i).getKindName());
			kindView.setPadding(24, 16, 24, 16);
			kindView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			kindsLayout.addView(kindView);
			kindViews.add(kindView);
		}
		// getItem is called only when a page is first needed. The Integer id is passed as a
		// String, so id 3 becomes "3".
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				NewsListFragment fragment = new NewsListFragment();
				Bundle bundle = new Bundle();
				bundle.putString("kid", navigations.get(position).getId().toString());
				bundle.putString("KindName", navigations.get(position).getKindName());
				fragment.setArguments(bundle);
				return fragment;
			}

			@Override
			public int getCount() {
				return navigations.size();
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markKind(position);
			}
		});
		// onPageSelected does not fire for the initial page 0, so the first label is marked here
		// by hand. With no kinds, markKind's loop does nothing.
		markKind(0);
	}

	// 标出当前显示的栏目
	private void markKind(int position) {
		for (int i = 0; i < kindViews.size(); i++) {
			// The selected label is drawn red-brown and every other label dark gray. A position
			// past the end leaves all labels gray.
			kindViews.get(i).setTextColor(i == position ? Color.rgb(0xB0, 0x3A, 0x2E) : Color.DKGRAY);
		}
	}
}
