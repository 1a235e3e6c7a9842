package com.cytanix.app.swipe.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.swipe.SwipeCallDetailActivity;
import com.cytanix.app.swipe.bean.SwipeCallInfo;
import com.cytanix.app.swipe.bean.SwipeCallMsg;

import java.util.ArrayList;

/**
 * The swipe conversation's messages, oldest page last: a call shows its caller and state, and a
 * tap opens it (request 250). A card handed to the screen (name 256) heads the list.
 */
public class SwipeMessageAdapter extends BaseAdapter {

	private final Activity activity;
	private final ArrayList<SwipeCallMsg> messages = new ArrayList<SwipeCallMsg>();
	private CytanixMap cardInfo;

	public SwipeMessageAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setCardInfo(CytanixMap cardInfo) {
		this.cardInfo = cardInfo;
		notifyDataSetChanged();
	}

	/** The code of the last (oldest) message, the cursor of the next page; 0 with none. */
	public long getLastMessageCode() {
		return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).id;
	}

	public void addMessages(ArrayList<SwipeCallMsg> list) {
		messages.addAll(list);
		notifyDataSetChanged();
	}

	/** Puts the changed message in place of the one with its code. */
	public void updateMessage(SwipeCallMsg msg) {
		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i).id == msg.id) {
				messages.set(i, msg);
			}
		}
		notifyDataSetChanged();
	}

	public void clear() {
		messages.clear();
		notifyDataSetChanged();
	}

	private int headCount() {
		return cardInfo == null ? 0 : 1;
	}

	@Override
	public int getCount() {
		return headCount() + messages.size();
	}

	@Override
	public Object getItem(int position) {
		return position < headCount() ? cardInfo : messages.get(position - headCount());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		view.setOnClickListener(null);
		Object item = getItem(position);
		if (item instanceof CytanixMap) {
			view.setText(((CytanixMap) item).getString(256));
			return view;
		}
		final SwipeCallMsg msg = (SwipeCallMsg) item;
		if (msg instanceof SwipeCallInfo) {
			SwipeCallInfo call = (SwipeCallInfo) msg;
			String state = call.state == 0 ? "向你打招呼" : call.state == 1 ? "已接受" : "已过期";
			view.setText(BaseApp.getInfoLoader().getName(call.userCode) + " " + state);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SwipeCallDetailActivity.start(activity, msg, 250);
			}
		});
		return view;
	}
}
