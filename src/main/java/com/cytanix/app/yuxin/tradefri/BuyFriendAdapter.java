/*
 * Binds a list of StatusRecord entries to rows of the buy-friend screen, each with a name, a head
 * image, a type icon and a buy button wired to BuyClickListener. setFriends replaces the whole
 * list reference and refreshes the view. A YuyouViewLoader fills names and images asynchronously
 * and calls back through FriendsChangeListener to redraw. cancelLoading releases that loader when
 * the screen goes away.
 */
package com.cytanix.app.yuxin.tradefri;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.struct.message3.StatusRecord;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

public final class BuyFriendAdapter extends BaseAdapter {

	/**
	 * The constructor assigns the caller's list itself to this field, so changes the caller makes
	 * to it show up after the next notifyDataSetChanged.
	 */
	private ArrayList<StatusRecord> friends = new ArrayList<StatusRecord>();
	
	/**
	 * Package-visible so BuyClickListener can reach tryBuy through it.
	 */
	BuyFriendActivity activity;
	
	private YuyouViewLoader loader;

	public BuyFriendAdapter(BuyFriendActivity activity, ArrayList<StatusRecord> friendList) {
		this.activity = activity;
		this.friends = friendList;
		this.loader = new YuyouViewLoader(activity.application, new FriendsChangeListener(this));
	}
	
	public final void cancelLoading() {
		if (loader != null)
			loader.release();
	}

	public final void setFriends(ArrayList<StatusRecord> friends) {
		this.friends = friends;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list counts as empty.
		return friends == null ? 0 : friends.size();
	}

	@Override
	public final Object getItem(int position) {
		// When the list is null or empty, a new blank StatusRecord is returned instead of
		// throwing.
		return friends != null && friends.size() > 0 ? friends.get(position) : new StatusRecord();
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		BuyFriendViewHolder holder;
		if(convertView == null){
			holder = new BuyFriendViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.buyfriend_item, null);
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.typeView = (ImageView) convertView.findViewById(R.id.iv_type);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			// getDimension returns pixels, so the unit passed must be COMPLEX_UNIT_PX to keep the
			// size from being scaled twice.
			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.yuyou_listitem_name_size));
			holder.buyButton = (Button) convertView.findViewById(R.id.btn_click);
			convertView.setTag(holder);
		} else {
			holder = (BuyFriendViewHolder) convertView.getTag();
		}
		// Unlike getItem, this indexes the list directly, because getView only runs for positions
		// below getCount.
		StatusRecord record = friends.get(position);
		loader.loadOtherPairedTextAndImage(holder.nameView, .6f, holder.headView, record.id);
		// count selects the type icon. Values 1, 2 and 3 each have their own drawable, and any
		// other value clears the icon so a recycled row does not keep an old one.
		switch (record.count) {
		case 1:
			holder.typeView.setImageResource(R.drawable.maiyou_ic_hao);
			break;
		case 2:
			holder.typeView.setImageResource(R.drawable.maiyou_ic_male);
			break;
		case 3:
			holder.typeView.setImageResource(R.drawable.maiyou_ic_female);
			break;
		default:
			holder.typeView.setImageDrawable(null);
			break;
		}

		// Rows alternate backgrounds by position parity: position 0 gets yuxin_item2, position 1
		// gets yuxin_item1, and so on.
		if (position %2 ==0) {
			convertView.setBackgroundResource(R.drawable.yuxin_item2);
		} else {
			convertView.setBackgroundResource(R.drawable.yuxin_item1);
		}

		// The padding is saved first because setting a background resource can replace it with the
		// drawable's padding; it is reapplied once the background is swapped.
		int paddingB = holder.buyButton.getPaddingBottom();
		int paddingT = holder.buyButton.getPaddingTop();
		int paddingR = holder.buyButton.getPaddingRight();
		int paddingL = holder.buyButton.getPaddingLeft();

		// The enabled state changes only the background, since both branches set the same label;
		// BuyClickListener is what ignores taps on enabled rows.
		if (record.enabled) {
			holder.buyButton.setBackgroundResource(R.drawable.basedl_bt_cancle);
			holder.buyButton.setText("买友");
		} else {
			holder.buyButton.setBackgroundResource(R.drawable.workchat_goa_btn_style);
			holder.buyButton.setText("买友");
		}
		holder.buyButton.setPadding(paddingL, paddingT, paddingR, paddingB);

		// A new listener is set on each bind, so a recycled row always acts on the record it now
		// shows.
		holder.buyButton.setOnClickListener(new BuyClickListener(this, record));
		return convertView;
	}
}
