/*
 * Shows the host activity's applicants list as rows, each with a head image, a name with
 * expression spans and a growth-value requirement line. The adapter keeps no copy of the data, so
 * its count, items and ids all read the activity's list directly. The image loader calls back
 * through AdapterRefreshListener to redraw the list once an image arrives.
 */
package com.cytanix.app.yuzai.group;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.struct.car.Payload;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

final class BidListAdapter extends BaseAdapter {

	private YuyouViewLoader imageLoader;
	
	final YuzaiBidSelectActivity activity;
	
	public BidListAdapter(YuzaiBidSelectActivity activity) {
		super();
		this.activity = activity;
		this.imageLoader = new YuyouViewLoader(activity.application, new AdapterRefreshListener(this, activity));
		Resources res = activity.getResources();
		this.headDrawable = res.getDrawable(R.drawable.ic_head_group);
		// Name text is drawn at 96% of the chat content size; a 20px dimension, for example, gives
		// 19.2px.
		this.textSize = res.getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
	}
	
	public Payload getBidItem(int position){
		return this.activity.applicants.get(position);
	}
	
	@Override
	public int getCount() {
		return this.activity.applicants.size();
	}

	@Override
	public Object getItem(int position) {
		return getBidItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The item's time serves as its row id and is also the key the image loader fetches the
		// head image by.
		return this.activity.applicants.get(position).time;
	}
	
	private Drawable headDrawable;
	private float textSize;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BidViewHolder holder;
		if(convertView == null){
			convertView = View.inflate(activity, R.layout.yuqun_item_bid, null);
			holder = new BidViewHolder(this, (byte) 0);
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
			convertView.setTag(holder);
		}else{
			holder = (BidViewHolder)convertView.getTag();
		}
		// The default head is set first, so a recycled row does not keep the previous item's
		// picture while the loader fetches this item's image.
		holder.headView.setImageDrawable(this.headDrawable);
		Payload item = this.activity.applicants.get(position);
		// Even positions get yuxin_item2 and odd ones get yuxin_item1, so row backgrounds
		// alternate; position 3, for example, uses yuxin_item1.
		if(position % 2 == 0){
			convertView.setBackgroundResource(R.drawable.yuxin_item2);
		}else{
			convertView.setBackgroundResource(R.drawable.yuxin_item1);
		}
		ExpressionSpanHelper.setExpressionText(holder.nameView, item.text, 0.8f, this.textSize, true);
		holder.tagView.setText("进群要求：鱼崽成长值满" + item.number + "克");
		byte type = item.type;
		this.imageLoader.loadSecondaryImage(holder.headView, item.time);
		return convertView;
	}
}
