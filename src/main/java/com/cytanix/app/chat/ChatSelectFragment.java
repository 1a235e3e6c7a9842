package com.cytanix.app.chat;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cytanix.app.friend.FriendSelectFragment;
import com.cytanix.util.provider.tables.QuanChats;

import java.util.ArrayList;

/**
 * The sign-ups of one award message (the screen's "code"), as the award list stores them
 * (QuanChats.AWardFriend by messageCode), multiple choice; submit hands the ticked codes on.
 */
public class ChatSelectFragment extends FriendSelectFragment {

	final ChatAwardSelectActivity activity;
	final AwardSelectListener listener;
	final ArrayList<Long> codes = new ArrayList<Long>();
	final ArrayList<String> names = new ArrayList<String>();
	ListView listView;

	public ChatSelectFragment(ChatAwardSelectActivity activity, AwardSelectListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		codes.clear();
		names.clear();
		Cursor cursor = activity.getContentResolver().query(QuanChats.AWardFriend.CONTENT_URI,
				new String[] { "lAwarderCode", "sAwarderName" }, "messageCode=?",
				new String[] { String.valueOf(activity.code) }, "sAwarderName asc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				if (!codes.contains(cursor.getLong(0))) {
					codes.add(cursor.getLong(0));
					names.add(cursor.getString(1));
				}
			}
			cursor.close();
		}
		listView = new ListView(activity);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_multiple_choice, names));
		return listView;
	}

	/** The ticked sign-ups go to the listener; none ticked asks for one. */
	public void submit() {
		ArrayList<Long> picked = new ArrayList<Long>();
		for (int i = 0; listView != null && i < codes.size(); i++) {
			if (listView.isItemChecked(i)) {
				picked.add(codes.get(i));
			}
		}
		if (picked.isEmpty()) {
			activity.toast("请选择报名者");
			return;
		}
		listener.onSelected(picked);
	}
}
