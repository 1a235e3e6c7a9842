/*
 * Adapter that shows the confirm screen's chosen receivers, one row per code in the activity's
 * selectedCodes list. A shared loader fills each row's name and avatar, and its two listeners
 * redraw the list when data arrives. recycleBitmapCache releases that loader when the screen goes.
 */
package com.cytanix.app.yuyou.select;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.yuyou.YuyouViewLoader;

final class ReceiverListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	YuyouViewLoader imageLoader;
	private float textSize;
	final YuyouSetCardConfirmActivity activity;

	@Override
	public int getCount() {
		return activity.selectedCodes.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are reached only by position through selectedCodes, so no item object or id is
		// given out.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuyou_item_list, parent, false);
			// The holder is stored as the view's tag, so a recycled row skips the findViewById
			// lookups.
			holder = new ViewHolder(this, (byte) 0);
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Striped rows: positions 0 and 2 get yuxin_item2, and position 1 gets yuxin_item1.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.yuxin_item2);
		} else {
			convertView.setBackgroundResource(R.drawable.yuxin_item1);
		}
		
		long otherCode = activity.selectedCodes.get(position);
		// The loader fills name and avatar for this code; when late data arrives, the listeners
		// call notifyDataSetChanged, which runs this again.
		imageLoader.loadOtherPairedTextAndImage(holder.nameView, 0.6f, holder.avatar, otherCode);

		return convertView;
	}

	/** Releases the loader's listeners and cached pictures when the screen goes away. */
	final void recycleBitmapCache() {
		imageLoader.release();
	}

	public ReceiverListAdapter(YuyouSetCardConfirmActivity activity) {
		super();
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
		this.imageLoader = new YuyouViewLoader(activity.application, new AvatarRefreshListener(this, activity));
		this.imageLoader.listenThumbHead(new NameRefreshListener(this, activity));
		// getDimension already returns pixels, so 96% of the chat text size is applied with
		// COMPLEX_UNIT_PX in getView.
		this.textSize = activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
	}

}
