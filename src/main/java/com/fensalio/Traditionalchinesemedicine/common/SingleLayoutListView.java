/*
 * Adds a hidden refresh header row and a load-more footer row to a ListView, and drives both from
 * touch and scroll events. dispatchTouchEvent measures a downward drag that starts at the top or
 * reaches it, and calls refresh on release. onScroll calls loadMore when the last data row first
 * comes into view, and tapping the footer calls it too. mRefreshing and mLoading each stay true
 * until the owner calls the matching complete method. Loading is refused while a refresh runs.
 * Both actions do nothing until their can-flag is set and a listener is given.
 */
package com.fensalio.Traditionalchinesemedicine.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh (a header shown while refreshing) and load-more (a footer row).
 * Each listener is called once per refresh or load, until onRefreshComplete or
 * onLoadMoreComplete.
 */
public class SingleLayoutListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/** 下拉超过该距离(dp)松开即刷新 */
	private static final int PULL_DISTANCE = 60;

	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;
	private TextView mHeadText;
	private TextView mFootText;
	/**
	 * Both default to false, so pull and load-more are inert until enabled.
	 */
	private boolean mCanRefresh;
	private boolean mCanLoadMore;
	private boolean mAutoLoadMore;
	private boolean mMoveToFirstItemAfterRefresh;
	private boolean mDoRefreshOnUIChanged;
	/**
	 * Set by refresh and cleared only by onRefreshComplete; it also blocks loadMore.
	 */
	private boolean mRefreshing;
	private boolean mLoading;
	/**
	 * Last-row visibility from the previous onScroll, so auto-load fires only when the row changes
	 * from hidden to shown.
	 */
	private boolean mLastItemVisible;
	/**
	 * The Y position where the current pull began, or -1 when no pull is being tracked.
	 */
	private float mStartY = -1;

	public SingleLayoutListView(Context context) {
		this(context, null);
	}

	public SingleLayoutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Header and footer are added in the constructor, before any adapter is set, which older
		// ListView versions require.
		mHeadText = addRow("正在刷新...", true);
		mFootText = addRow("加载更多", false);
		mFootText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				loadMore();
			}
		});
		// Registered through super because this class does not override setOnScrollListener. A
		// later outside call would replace this listener and stop auto load-more.
		super.setOnScrollListener(this);
	}

	// The text sits in a wrapper, so hiding the text leaves a row of no height.
	private TextView addRow(String text, boolean header) {
		LinearLayout wrapper = new LinearLayout(getContext());
		TextView textView = new TextView(getContext());
		textView.setText(text);
		textView.setGravity(Gravity.CENTER);
		// Converts 12 dp to pixels; for example density 2 gives 24 px.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		textView.setPadding(0, padding, 0, padding);
		textView.setVisibility(View.GONE);
		wrapper.addView(textView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		if (header) {
			// isSelectable false keeps the rows from acting as list items; the footer text has its
			// own click listener instead.
			addHeaderView(wrapper, null, false);
		} else {
			addFooterView(wrapper, null, false);
		}
		return textView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		mLoadMoreListener = listener;
	}

	public void setCanRefresh(boolean canRefresh) {
		mCanRefresh = canRefresh;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		mCanLoadMore = canLoadMore;
		// With load-more off, the footer row stays in the list but has no height.
		mFootText.setVisibility(canLoadMore ? View.VISIBLE : View.GONE);
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		mAutoLoadMore = autoLoadMore;
	}

	public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
		mMoveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
	}

	/** true: 布局完成后自动刷新一次 */
	public void setDoRefreshOnUIChanged(boolean doRefreshOnUIChanged) {
		mDoRefreshOnUIChanged = doRefreshOnUIChanged;
		if (doRefreshOnUIChanged) {
			// Requests a layout pass so onLayout can start the refresh even if nothing else
			// changes.
			requestLayout();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mDoRefreshOnUIChanged) {
			// Cleared first, so later layout passes do not refresh again.
			mDoRefreshOnUIChanged = false;
			// Posted rather than called directly, so the listener runs after the layout pass has
			// finished.
			post(new Runnable() {
				public void run() {
					refresh();
				}
			});
		}
	}

	// Watches every touch, also those the rows or the slideshow take.
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Position 0 is the refresh header, of no height while hidden: the list is at its top
		// when the row after it starts at the top edge.
		boolean atTop = getChildCount() == 0
				|| (getFirstVisiblePosition() <= 1 && getChildAt(0).getTop() >= 0);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only a touch that starts at the top begins a pull; otherwise the value stays -1
			// until a move reaches the top.
			mStartY = atTop ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mStartY < 0 && atTop) {
				// When a drag scrolls the list up to its top, measurement starts from the point
				// where the top was reached, not from the first touch.
				mStartY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			// For example, with PULL_DISTANCE 60 and density 2, the finger must end more than 120
			// px below the start, and the list must still be at its top on release.
			if (mStartY >= 0 && atTop && ev.getY() - mStartY
					> PULL_DISTANCE * getResources().getDisplayMetrics().density) {
				refresh();
			}
			mStartY = -1;
			break;
		default:
			break;
		}
		// Every event is passed on unchanged, so rows and scrolling behave as usual; this method
		// only watches.
		return super.dispatchTouchEvent(ev);
	}

	private void refresh() {
		// Pulls made while a refresh is running are ignored until onRefreshComplete.
		if (!mCanRefresh || mRefreshing || mRefreshListener == null) {
			return;
		}
		mRefreshing = true;
		mHeadText.setVisibility(View.VISIBLE);
		mRefreshListener.onRefresh();
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mHeadText.setVisibility(View.GONE);
		if (mMoveToFirstItemAfterRefresh) {
			// Position 0 is the header row, so this scrolls to the very top.
			setSelection(0);
		}
	}

	private void loadMore() {
		// Also refused while refreshing, and repeat taps are ignored until onLoadMoreComplete.
		if (!mCanLoadMore || mLoading || mRefreshing || mLoadMoreListener == null) {
			return;
		}
		mLoading = true;
		mFootText.setText("正在加载...");
		mLoadMoreListener.onLoadMore();
	}

	public void onLoadMoreComplete() {
		mLoading = false;
		mFootText.setText("加载更多");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Loads once each time the last news row comes into view, not again while it stays there
		// (an empty page would otherwise be asked for over and over).
		boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
		// Example: one header, ten rows and one footer give a total of 12. The last row counts as
		// visible once first plus count reaches 11, meaning position 10 is on screen.
		boolean lastItemVisible = hasRows
				&& firstVisibleItem + visibleItemCount >= totalItemCount - getFooterViewsCount();
		if (lastItemVisible && !mLastItemVisible && mAutoLoadMore) {
			loadMore();
		}
		// Saved even when auto-load is off, so turning it on later waits for the row's next
		// appearance.
		mLastItemVisible = lastItemVisible;
	}
}
