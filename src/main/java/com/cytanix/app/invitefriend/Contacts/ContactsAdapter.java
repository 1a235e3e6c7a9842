package com.cytanix.app.invitefriend.Contacts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.friend.add.FriendVerifyActivity;

import java.util.ArrayList;

/**
 * Phone contacts (maps: 256 name, 4 phone, 48 the user's code when the number is registered). A
 * registered contact is added as a friend (the verify screen); any other is invited by SMS. Mode 0 is
 * the contacts page, 1 the contacts-friends screen, 2 the invite page.
 */
class ContactsAdapter extends BaseAdapter {

	final Activity activity;
	final int mode;
	private ArrayList contacts = new ArrayList();

	ContactsAdapter(Activity activity, ListView listView, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	void setData(ArrayList list) {
		contacts = list == null ? new ArrayList() : list;
		notifyDataSetChanged();
	}

	/** The section title of a row: the first letter of its name. */
	String sectionOf(int position) {
		if (position < 0 || position >= contacts.size()) {
			return "";
		}
		String name = ((CytanixMap) contacts.get(position)).getString(256);
		return name == null || name.length() == 0 ? "#" : name.substring(0, 1).toUpperCase();
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_invite_contacts, parent, false);
		}
		CytanixMap contact = (CytanixMap) contacts.get(position);
		final long code = contact.getLong(48);
		final String phone = contact.getString(4);
		((TextView) convertView.findViewById(R.id.contacts_name_tv)).setText(contact.getString(256));
		((TextView) convertView.findViewById(R.id.contacts_phone_tv)).setText(phone);
		TextView actionTv = (TextView) convertView.findViewById(R.id.contacts_action_tv);
		if (code != 0L) {
			actionTv.setText("添加");
			actionTv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					activity.startActivity(new Intent(activity, FriendVerifyActivity.class).putExtra("code", code).putExtra("phone", phone));
				}
			});
		} else {
			actionTv.setText("邀请");
			actionTv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
				}
			});
		}
		return convertView;
	}
}
