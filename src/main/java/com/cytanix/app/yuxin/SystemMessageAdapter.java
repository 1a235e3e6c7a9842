/*
 * Adapter for the system message list. setMessages replaces the whole list and refreshes. getView
 * fills each row's title, relative time and expression-rendered content from one YuxinMessage,
 * using a holder kept in the tag for recycled rows. Row backgrounds alternate between two colors
 * by position.
 */
package com.cytanix.app.yuxin;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.ExpressionSpanHelper;

import java.util.ArrayList;

public final class SystemMessageAdapter extends BaseAdapter {

	private SystemMessageActivity activity;

	private ArrayList<YuxinMessage> messages;
	
	public SystemMessageAdapter(SystemMessageActivity activity) {
		this.activity = activity;
		messages = new ArrayList<YuxinMessage>();
	}

	/**
	 * Keeps the given list reference itself. A null list is accepted and shows as empty, since
	 * getCount returns 0.
	 */
	public void setMessages(ArrayList<YuxinMessage> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns a new empty YuxinMessage when the list is null or empty.
		return messages != null && messages.size() > 0 ? messages.get(position) : new YuxinMessage();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SystemMessageHolder holder = null;
		if (convertView == null) {
			holder = new SystemMessageHolder(this);
			convertView = View.inflate(activity, R.layout.systemmessageactivity_listitem, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.system_msg_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.system_msg_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.system_msg_content);
			convertView.setTag(holder);
		} else {
			holder = (SystemMessageHolder) convertView.getTag();
		}
		
		final YuxinMessage message = messages.get(position);
		// The alternating color set at the end of this method replaces this drawable, so the color
		// decides the final background.
		convertView.setBackgroundResource(R.drawable.yuxin_item1);
		String title = message.strTitle;
		Resources res = activity.getResources();
		float defaultSize = res.getDimension(R.dimen.yuxin_chat_content_text_size);
		// The title is 96% of the chat text size. For example, 20px becomes 19.2px.
		float titleSize = defaultSize * 0.96f;
		ExpressionSpanHelper.setTextSizeOnly(holder.titleView, title, titleSize);
		
		String time = message.strDate;
		// Visibility is set in both branches so a recycled row doesn't keep the previous row's
		// hidden or shown time.
		if (time == null) {
			holder.timeView.setVisibility(View.GONE);
		} else {
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(DateUtils.formatRelativeTime(activity, time));
		}
		
		String content = message.strContent;
		// Null content is set to empty text so a recycled row doesn't keep old content.
		if (content == null) {
			holder.contentView.setText("");
		} else {
			ExpressionSpanHelper.setExpressionText(holder.contentView, content, 0.6f, res.getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size), true);
		}
		
		// Even positions get yuxin_item1 and odd ones yuxin_item2. For example, position 3 gets
		// yuxin_item2.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.color.yuxin_item1);
		} else {
			convertView.setBackgroundResource(R.color.yuxin_item2);
		}
		return convertView;
	}
}
