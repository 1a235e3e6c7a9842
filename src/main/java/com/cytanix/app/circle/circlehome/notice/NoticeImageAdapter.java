package com.cytanix.app.circle.circlehome.notice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.cytanix.nemo.util.constant.FilePath;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.nostra13.universalimageloader.core.ImageLoader;

/** The notice's pictures (its -31736 media maps), each from its thumbnail file (-31217 its name), in the order of notice.pics. */
final class NoticeImageAdapter extends BaseAdapter {

	private final CircleHomeNoticeDetailActivity activity;

	NoticeImageAdapter(CircleHomeNoticeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.notice.pics.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.notice.pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(activity);
			image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 240));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		String fileName = ((CytanixMap) getItem(position)).getString(-31217);
		ImageLoader.getInstance().displayImage("file://" + FilePath.getMessageThumbPath(fileName), image, activity.displayOptions);
		return image;
	}
}
