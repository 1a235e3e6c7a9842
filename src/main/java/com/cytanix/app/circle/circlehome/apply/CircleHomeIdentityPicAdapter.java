package com.cytanix.app.circle.circlehome.apply;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cytanix.app.chat.bean.ChatMediaBeam;
import com.cytanix.app.widgets.url.FeedImageUrls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** The identity pictures of a home-circle application, one square picture each. */
class CircleHomeIdentityPicAdapter extends BaseAdapter {

	private final Context context;
	private final CircleHomeIdentityPicActivity activity;
	private ArrayList items = new ArrayList();

	CircleHomeIdentityPicAdapter(Context context, CircleHomeIdentityPicActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		if (convertView == null) {
			int side = parent.getWidth() > 0 ? parent.getWidth() / 3 : AbsListView.LayoutParams.WRAP_CONTENT;
			view.setLayoutParams(new AbsListView.LayoutParams(side, side));
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		ImageLoader.getInstance().displayImage(FeedImageUrls.getDisplayUrl((ChatMediaBeam) items.get(position), 0), view,
				activity.displayOptions);
		return view;
	}
}
