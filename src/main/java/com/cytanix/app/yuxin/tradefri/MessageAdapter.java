/*
 * Feeds the friend-message list. A FriendMessageLoader supplies the ChatItem list, and two
 * YuyouViewLoader callbacks keep the view current: ReloadListener asks the loader to refresh, and
 * ItemChangeListener redraws when thumbnails arrive. Each row sets its ChatItem as the tag of both
 * the action button and the main layout, so the activity's shared click listeners can find it.
 * release stops both loaders and empties the list.
 */
package com.cytanix.app.yuxin.tradefri;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.ChatItem;
import com.cytanix.app.yuyou.roster.FriendMessageLoader;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

final class MessageAdapter extends BaseAdapter {

	final YuyouMessageActivity activity;
	
	private LayoutInflater inflater;

	/**
	 * Taken once from dataModel at construction; the adapter keeps that reference.
	 */
	ArrayList<ChatItem> messages;
	
	YuyouViewLoader imageLoader;
	
	FriendMessageLoader dataModel;
	
	public MessageAdapter(YuyouMessageActivity activity) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		
		dataModel = new FriendMessageLoader(activity.application, new DataChangeListener(this, activity));
		messages = dataModel.getMessages();
		
		imageLoader = new YuyouViewLoader(activity.application, new ReloadListener(this, activity));
		imageLoader.listenThumbHead(new ItemChangeListener(this, activity));
	}

	/**
	 * After this, the list is empty and getCount returns 0.
	 */
	void release() {
		dataModel.release();
		imageLoader.release();
		messages.clear();
	}
	
	@Override
	public final int getCount() {
		return this.messages.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.messages.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so these ids cannot tell rows apart.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuxin_message_adapter_item, parent, false);
			holder = new MessageViewHolder(this);
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tipView = (TextView) convertView.findViewById(R.id.tv_tip);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.stateView = (TextView) convertView.findViewById(R.id.tv_state);
			holder.agreeButton = (TextView) convertView.findViewById(R.id.btn_agree);
			// Listeners are attached only when a view is first inflated, using fields of the
			// activity; later binds only change the tags those listeners read.
			holder.agreeButton.setOnClickListener(activity.itemDeleteListener);
			holder.mainLayout = convertView.findViewById(R.id.llyt_main);
			holder.mainLayout.setOnClickListener(activity.itemOpenListener);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		// Both views are hidden before binding so a recycled row does not keep the previous item's
		// state text or button.
		holder.agreeButton.setVisibility(View.GONE);
		holder.stateView.setVisibility(View.GONE);
		
		ChatItem cm = messages.get(position);
		holder.agreeButton.setTag(cm);
		holder.mainLayout.setTag(cm);

		holder.typeView.setText(cm.category);
		holder.tipView.setText(cm.tip);
		
		imageLoader.loadSecondaryImage(holder.headView, cm.senderCode);
		
		holder.titleView.setText(StringHelper.buildSpannable(activity.application, cm.title, .6f));
		holder.contentView.setText(cm.content);
		holder.dateView.setText(cm.date);

		// stateText takes priority over actionText. A row with both shows only the state, and a
		// row with neither shows neither.
		if (cm.stateText != null) {
			holder.stateView.setText(cm.stateText);
			holder.stateView.setVisibility(View.VISIBLE);
		} else if (cm.actionText != null) {
			holder.agreeButton.setText(cm.actionText);
			holder.agreeButton.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
