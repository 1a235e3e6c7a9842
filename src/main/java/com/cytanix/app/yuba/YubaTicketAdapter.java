/*
 * Lists the current club's tickets, read from the RecordGroup content provider. Each row's title
 * and icon are drawn through a YuyouViewLoader, with an optional letter line below. reloadTickets
 * replaces the list and redraws, and getView recycles rows through a GroupItemHolder kept in the
 * view's tag. The constructor that takes a list fills the caller's list in place, while the other
 * constructor keeps its own.
 */
package com.cytanix.app.yuba;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.provider.tables.QuanChats.RecordGroup;
import com.cytanix.util.struct.protocol.Pod;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

/**
 * 鱼吧-门票item
 */
public final class YubaTicketAdapter extends BaseAdapter {
	
	private CytanixActivity activity;
	
	private ArrayList<Pod> tickets;
	
	private YuyouViewLoader loader;
	
	/**
	 * 群item
	 */
	public YubaTicketAdapter(CytanixActivity activity, ArrayList<Pod> tickets) {
		this.activity = activity;
		this.tickets = tickets;
		// This loader reports changes to an AdapterRefreshListener. The other constructor's loader
		// reports to a TicketChangeListener, which redraws this adapter.
		loader = new YuyouViewLoader(activity.application, new AdapterRefreshListener(this));
	}
	
	public YubaTicketAdapter(CytanixActivity activity) {
		this.activity = activity;
		tickets = new ArrayList<Pod>();
		loader = new YuyouViewLoader(activity.application, new TicketChangeListener(this));
	}
	
	public void reloadTickets(short ticketClass, long excludeTicket) {
		// The list is cleared first. If the query or a read throws, the exception is caught, rows
		// read before it stay, and the partial list is still redrawn.
		tickets.clear();
		
		Cursor cursor = null;
		try {
			// The selection is built by joining values: for example, club 42, class 1 and excluded
			// code 7 give "lClubCode=42 and sTicketClass=1 and lCode!=7".
			cursor = activity.application.getContentResolver().query(
					RecordGroup.CONTENT_URI, 
					null, 
					"lClubCode=" + activity.application.getClubCode() + " and " + 
							"sTicketClass=" + ticketClass + " and " + 
							"lCode!=" + excludeTicket, 
					null, 
					null);
			if ((cursor != null) && (cursor.moveToFirst())) {
				do {
					Pod ticket = new Pod();
					ticket.code = cursor.getLong(cursor.getColumnIndex("lCode"));
					ticket.clubCode = cursor.getLong(cursor.getColumnIndex("lClubCode"));
					ticket.ticketClass = cursor.getShort(cursor.getColumnIndex("sTicketClass"));
					// The flag column is read as a short and narrowed to a byte.
					ticket.ticketFlag = (byte) cursor.getShort(cursor.getColumnIndex("bTicketFlag"));
					tickets.add(ticket);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String message = "Exception:" + e;
		} finally {
			// The cursor is closed on every path, including after a caught exception.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tickets.size();
	}

	@Override
	public Object getItem(int position) {
		return tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupItemHolder itemHolder = null;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.yuba_ticket_item, null);
			convertView.setTag(itemHolder = new GroupItemHolder(this));
			
			itemHolder.icon = (ImageView) convertView.findViewById(R.id.iv_head);
			itemHolder.titleView = (TextView) convertView.findViewById(R.id.tv_name);
			itemHolder.summaryView = (TextView) convertView.findViewById(R.id.tv_letterbar);
		}
		else {
			itemHolder = (GroupItemHolder) convertView.getTag();
		}
		
		// The summary is hidden first, so a recycled row shows a letter only when this ticket has
		// one.
		itemHolder.summaryView.setVisibility(View.GONE);
		
		Pod ticket = tickets.get(position);
		loader.loadTextAndImageFlagged(itemHolder.titleView, 0.6F, itemHolder.icon, ticket.code, false);
		if (!TextUtils.isEmpty(ticket.letter)) {
			itemHolder.summaryView.setVisibility(View.VISIBLE);
			itemHolder.summaryView.setText(ticket.letter);
		}
		
		return convertView;
	}
}
