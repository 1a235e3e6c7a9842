/*
 * Backs the sectioned SMS invite list. loadCursor rebuilds the sections from a cursor: it groups
 * contacts by the first char of their letter, drops identical rows and sorts each group. Each row
 * shows a button whose label depends on read and friend state. AddButtonListener and
 * ItemClickListener handle taps on the button and the row, using position and section tags set at
 * bind time. Both can call sendInviteSms, which opens the SMS app with a fixed body.
 */
package com.cytanix.app.yumiao;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.yuyou.SectionedAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public final class SmsInviteAdapter extends SectionedAdapter {

	/**
	 * Fixed text placed in the body of every invite SMS.
	 */
	private final String shareText = "快乐生活，畅享星河。下载地址：http://www.download.example，我在这里等你！";
	/**
	 * Read once from resources and reused for the active button labels.
	 */
	private int textColor;
	YumiaoSmActivity activity;

	/**
	 * Keyed by the contact's initial char; SparseArray keeps keys in ascending order, so sections
	 * appear in char code order.
	 */
	private SparseArray<ArrayList<Contact>> sections;
	private View.OnClickListener buttonListener = new AddButtonListener(this);
	private View.OnClickListener itemListener = new ItemClickListener(this);

	public SmsInviteAdapter(YumiaoSmActivity activity) {
		this.activity = activity;
		sections = new SparseArray<ArrayList<Contact>>();
		textColor = activity.getResources().getColor(R.color.yumiao_btn_text_color);
	}

	@Override
	public final int getSectionCount() {
		return sections.size();
	}

	@Override
	public final int getItemCount(int section) {
		return sections.valueAt(section).size();
	}

	/**
	 * Same walk as in FriendListAdapter: one header row plus the item count per earlier section,
	 * or -1 if the letter has no section.
	 */
	public final int positionOfLetter(String letter) {
		int position = 0;
		int key;
		int count = sections.size();
		ArrayList<Contact> value;
		for (int i = 0; i < count; i++) {
			key = sections.keyAt(i);
			if (letter.equals(new String(Character.toChars(key)))) {
				return position;
			}
			value = sections.valueAt(i);
			position += value.size() + 1;
		}
		return -1;
	}

	@Override
	public final View getItemView(int sec, int pos, View convertView, ViewGroup parent) {
		YumiaoListHolder holder = null;
		if (convertView == null) {
			holder = new YumiaoListHolder(this);
			convertView = View.inflate(activity, R.layout.yumiao_item_sm, null);
			holder.contentView = convertView.findViewById(R.id.rlyt_item);
			holder.contentView.setOnClickListener(itemListener);

			holder.title = (TextView) convertView.findViewById(R.id.tv_name);
			holder.button = (Button) convertView.findViewById(R.id.btn_click);
			holder.button.setOnClickListener(buttonListener);
			holder.dividerView = convertView.findViewById(R.id.v_diver);

			convertView.setTag(holder);
		} else {
			holder = (YumiaoListHolder) convertView.getTag();
		}

		// The tags are rebound on every call because a recycled view can show a different row; the
		// two listeners read them to find the contact.
		holder.contentView.setTag(pos);
		holder.contentView.setTag(R.id.rlyt_item, sec);
		holder.button.setTag(pos);
		holder.button.setTag(R.id.btn_click, sec);

		Contact contact = getContact(sec, pos);
		boolean isLastSection = pos == sections.valueAt(sec).size() - 1;

		// the last row of a section has no divider, except in the last section
		boolean isHide = isLastSection && sec != sections.size() - 1;
		if (isHide) {
			holder.dividerView.setVisibility(View.GONE);
		} else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}

		holder.title.setText(contact.name);
		
		// A nonzero read state always shows the sent label, whatever the friend state.
		if (contact.readState == 0) {
			String content = "";
			// 0: can be added, 1: can be invited, 2: already added
			switch (contact.friendState) {
			case 0:
				content = "添加";
				// States 0 and 1 share the colored background and color and differ only in label;
				// state 2 clears the background and uses a fixed gray.
				holder.button.setText(content);
				holder.button.setTextColor(textColor);
				holder.button.setBackgroundResource(R.drawable.bg_corner_yumiao_add_btn);
				break;
			case 1:
				content = "邀请";
				holder.button.setText(content);
				holder.button.setTextColor(textColor);
				holder.button.setBackgroundResource(R.drawable.bg_corner_yumiao_add_btn);
				break;
			case 2:
				content = "已添加";
				holder.button.setText(content);
				holder.button.setTextColor(0xFFBDBEBF);
				holder.button.setBackgroundDrawable(null);
				break;
			}
		} else {
			holder.button.setText("已发送");
			holder.button.setTextColor(0xFFBDBEBF);
			holder.button.setBackgroundDrawable(null);
		}

		return convertView;
	}

	@Override
	public final View getSectionView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.yuyou_item_bar, parent, false);
		}
		final int key = sections.keyAt(position);
		TextView tv = (TextView) convertView.findViewById(R.id.tv_letterbar);
		char[] chars = Character.toChars(key);
		tv.setText(chars, 0, chars.length);
		return convertView;
	}

	@Override
	public final Object getItem(int sec, int pos) {
		return getContact(sec, pos);
	}

	public final void loadCursor(Cursor cursor) {
		// Sections are cleared even when the cursor is null or empty, so the list then shows
		// nothing.
		sections.clear();

		if (cursor != null && cursor.moveToFirst()) {
			do {
				Contact c = new Contact(this);
				c.name = cursor.getString(cursor.getColumnIndex("strName"));
				c.friendState = cursor.getInt(cursor.getColumnIndex("bFriend"));
				c.phone = cursor.getString(cursor.getColumnIndex("strPhone"));
				c.code = cursor.getLong(cursor.getColumnIndex("lcode"));
				c.readState = cursor.getInt(cursor.getColumnIndex("iRead"));
				c.letter = cursor.getString(cursor.getColumnIndex("strLetter"));
				// The initial is stored as a char and widened to int for the SparseArray key.
				c.initial = c.letter.charAt(0);
				ArrayList<Contact> child = sections.get(c.initial);
				if (child == null) {
					child = new ArrayList<Contact>();
					sections.put(c.initial, child);

				}
				child.add(c);
			} while (cursor.moveToNext());

			// drop duplicate contacts in each section, then sort by letter
			ArrayList<Contact> child;
			int count = sections.size();
			for (int i = 0; i < count; i++) {
				child = sections.valueAt(i);
				// Duplicates are matched with Contact.equals, so two rows collapse only when all
				// fields match. The HashSet loses the cursor order, which is why each group is
				// sorted again.
				HashSet<Contact> tmp = new HashSet<Contact>(child);
				child.clear();
				child.addAll(tmp);
				if (child.size() > 1) {
					Collections.sort(child, new ContactComparator(this));
				}
			}
		}
		// Runs in all cases, including a null cursor, so the view always reflects the cleared or
		// rebuilt sections.
		notifyDataSetChanged();
	}

	/**
	 * sec is a section index, not an initial key.
	 */
	public final Contact getContact(int sec, int pos) {
		return sections.valueAt(sec).get(pos);
	}

	void sendInviteSms(Contact contact) {
		// Sets the leave flag before the external SMS activity starts.
		AppStateManager.setTempLeaveFlag(activity, true, activity.getPackageName());

		// The smsto URI sends to the contact's phone, and the sms_body extra fills in the message
		// text.
		Uri uri = Uri.parse("smsto:" + contact.phone);
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", shareText);
		it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(it);
	}
}
