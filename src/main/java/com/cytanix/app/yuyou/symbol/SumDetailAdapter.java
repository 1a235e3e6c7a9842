/*
 * Shows SumDetailItem rows, each with a head image, a name and a count, and loads the name and
 * head for each userId through a YuyouViewLoader. Both loader callbacks call notifyDataSetChanged,
 * so rows are redrawn when loaded data arrives. Tapping a head opens that user's detail through
 * SumDetailClickListener, which reads the userId stored as the image's tag. release frees the
 * loader and empties the list.
 */
package com.cytanix.app.yuyou.symbol;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

final class SumDetailAdapter extends BaseAdapter {

	final YuyouSymbolShowSumDetailActivity activity;
	
	private LayoutInflater inflater;
	YuyouViewLoader loader;
	
	ArrayList<SumDetailItem> items; 
	
	private Drawable defaultHead;
	private View.OnClickListener clickListener = new SumDetailClickListener(this); 
	
	public SumDetailAdapter(YuyouSymbolShowSumDetailActivity activity, ArrayList items) {
		super();
		this.activity = activity;
		// The caller's list is kept as is, so release clearing it also empties that same list.
		this.items = items;
		this.inflater = activity.getLayoutInflater();
		this.loader = new YuyouViewLoader(activity.application, new SumDetailHeadCallback(this, activity));
		this.loader.listenThumbHead(new SumDetailListCallback(this, activity));
		this.defaultHead = activity.getResources().getDrawable(R.drawable.ic_head_default);
	}

	void release() {
		loader.release();
		items.clear();
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns null for every position, so row data must be read from items.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SumDetailHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuyou_item_yufu_friend_detail, parent, false);
			holder = new SumDetailHolder(this);
			holder.headImage = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.headImage.setOnClickListener(clickListener);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.numText = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(holder);
		} else {
			holder = (SumDetailHolder) convertView.getTag();
		}

		// The default head and an empty name are set before loading, so a recycled row does not
		// show the previous user until the loader fills them in.
		holder.headImage.setImageDrawable(defaultHead);
		holder.nameText.setText("");
		
		SumDetailItem item = items.get(position);
		
		// userId is boxed to a Long, which is the only tag type SumDetailClickListener acts on.
		holder.headImage.setTag(item.userId);
		holder.numText.setText(Html.fromHtml("<font color='#d7783c'>" + item.count + "</font>\u4e2a"));

		loader.loadOtherPairedTextAndImage(holder.nameText, 0.6f, holder.headImage, item.userId);
		
		return convertView;
	}

}
