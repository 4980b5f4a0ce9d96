/*
 * Binds a list of NewsList entries to rows inflated from newslistfragment_item, keeping each row's
 * child views in a holder stored in the row's tag so recycled rows skip the lookups. getView fills
 * the id, title, HTML-rendered content, author and send time from the entry at that position. It
 * then passes the entry's picture URL to a fresh ImageLoader built from the activity and the
 * fileName path. The adapter keeps the caller's list reference rather than a copy.
 */
package com.fensalio.Traditionalchinesemedicine.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensalio.Traditionalchinesemedicine.R;
import com.fensalio.Traditionalchinesemedicine.common.ImageLoader;
import com.fensalio.Traditionalchinesemedicine.entity.NewsList;

import java.util.List;

public class NewsListBaseAdapter extends BaseAdapter {

	// 运行上下文
	private Activity activity;
	/**
	 * Read directly by getCount, getItem and getView, so it must be non-null before the list view
	 * asks for rows.
	 */
	public List<NewsList> NewsArrayList = null;
	private LayoutInflater mInflater;

	public NewsListBaseAdapter(Activity activity,
			List<NewsList> NewsArrayList) {
		this.activity = activity;
		this.NewsArrayList = NewsArrayList;
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return NewsArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return NewsArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an id does not stay with an entry when the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		NewsListViewHolder ViewHolder;
		// A null view means there is no recycled row to reuse, so the row is inflated and its
		// holder built once; otherwise the holder comes back from the tag.
		if (view == null) {
			view = mInflater.inflate(R.layout.newslistfragment_item, null);
			ViewHolder = new NewsListViewHolder();
			ViewHolder.titleid = (TextView) view.findViewById(R.id.titleid);
			ViewHolder.title = (TextView) view.findViewById(R.id.title);
			ViewHolder.InfoContent = (TextView) view
					.findViewById(R.id.InfoContent);
			ViewHolder.author = (TextView) view.findViewById(R.id.author);
			ViewHolder.SendTime = (TextView) view.findViewById(R.id.SendTime);
			ViewHolder.list_image = (ImageView) view
					.findViewById(R.id.list_image);
			view.setTag(ViewHolder);
		} else {
			ViewHolder = (NewsListViewHolder) view.getTag();
		}

		ViewHolder.titleid.setText(NewsArrayList.get(position).getId());
		ViewHolder.title.setText(NewsArrayList.get(position).getTitle());
		// Html.fromHtml turns markup in the content into styled text instead of showing raw tags.
		ViewHolder.InfoContent.setText(Html.fromHtml(NewsArrayList
				.get(position).getInfoContent()));
		ViewHolder.author.setText("作者:"
				+ NewsArrayList.get(position).getUserName());
		ViewHolder.SendTime.setText(NewsArrayList.get(position).getSendTime());

		String imgUrl = NewsArrayList.get(position).getPictureUrl().toString();
		// fileName is declared further down, but field initializers run during construction, so it
		// is already set by the time getView runs.
		ImageLoader imageLoader = new ImageLoader(activity,fileName);
		imageLoader.DisplayImage(imgUrl, ViewHolder.list_image);
		return view;
	}

	public class NewsListViewHolder {
		public TextView titleid;
		public TextView title;
		public TextView InfoContent;
		public TextView author;
		public TextView SendTime;
		public ImageView list_image;
	}
	
	/**
	 * Begins with "/" and names a directory path for cached list images.
	 */
	private String fileName = "/fensalio/mobiledz/listimg";
}
