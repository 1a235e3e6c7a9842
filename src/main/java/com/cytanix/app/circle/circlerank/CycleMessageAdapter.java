package com.cytanix.app.circle.circlerank;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.provider.tables.Cycles;
import com.cytanix.util.struct.ledger2.MessageNotice;

import java.util.ArrayList;

/**
 * The stored notices (CycleMessage rows) of one circle type, newest first: who commented or liked
 * (strRecv, else the sender's code) and the comment.
 */
final class CycleMessageAdapter extends BaseAdapter {

	private final Context context;
	private final int cycleType;
	private final ArrayList<MessageNotice> notices = new ArrayList<MessageNotice>();

	CycleMessageAdapter(Context context, int cycleType) {
		this.context = context;
		this.cycleType = cycleType;
		refresh();
	}

	/** Reads the rows again. */
	void refresh() {
		notices.clear();
		Cursor c = context.getContentResolver().query(Cycles.CycleMessage.CONTENT_URI, null,
				Cycles.CycleMessage.TYPE + "=?", new String[] {String.valueOf(cycleType)},
				Cycles.CycleMessage.DATE + " desc");
		if (c != null) {
			while (c.moveToNext()) {
				MessageNotice notice = new MessageNotice();
				notice.messageCode = c.getLong(c.getColumnIndex(Cycles.CycleMessage.MESSAGECODE));
				notice.senderCode = c.getLong(c.getColumnIndex(Cycles.CycleMessage.SENDERCODE));
				notice.text = c.getString(c.getColumnIndex(Cycles.CycleMessage.COMMENT));
				notice.strDate = c.getString(c.getColumnIndex(Cycles.CycleMessage.DATE));
				notice.recvName = c.getString(c.getColumnIndex(Cycles.CycleMessage.RECV));
				notices.add(notice);
			}
			c.close();
		}
		notifyDataSetChanged();
	}

	/** Deletes the circle type's rows and empties the list. */
	void clear() {
		context.getContentResolver().delete(Cycles.CycleMessage.CONTENT_URI, Cycles.CycleMessage.TYPE + "=?",
				new String[] {String.valueOf(cycleType)});
		refresh();
	}

	void release() {
		notices.clear();
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listitem_circle28_message, null);
		}
		MessageNotice notice = notices.get(position);
		String name = notice.recvName != null && notice.recvName.length() > 0 ? notice.recvName : String.valueOf(notice.senderCode);
		((TextView) convertView.findViewById(R.id.circle28_message_name_tv)).setText(name);
		((TextView) convertView.findViewById(R.id.circle28_message_text_tv)).setText(notice.text);
		((TextView) convertView.findViewById(R.id.circle28_message_date_tv)).setText(notice.strDate);
		return convertView;
	}
}
