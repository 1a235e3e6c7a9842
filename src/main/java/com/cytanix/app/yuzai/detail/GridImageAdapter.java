package com.cytanix.app.yuzai.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cytanix.app.yuyou.YuyouResources;

/**
 * The twelve feeding expressions of a private fish; item position is the expression index.
 */
final class GridImageAdapter extends BaseAdapter {

	private final Context context;

	GridImageAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return YuyouResources.stickerIds.length;
	}

	@Override
	public Object getItem(int position) {
		return YuyouResources.stickerIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			imageView.setAdjustViewBounds(true);
		}
		imageView.setImageResource(YuyouResources.stickerIds[position]);
		return imageView;
	}
}
