/*
 * List adapter showing MapPass tickets for the entity visit activity. setTickets stores the
 * caller's list itself and redraws. getView reuses rows through TicketViewHolder, shows title,
 * description and time (empty text when missing) plus the fish count, and binds a new click
 * listener to the add icon that deposits that row's ticket.
 */
package com.cytanix.app.yutang;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yutang.entity.YutangEntityVisitActivity;
import com.cytanix.util.struct.game.MapPass;

import java.util.ArrayList;

public final class VisitTicketAdapter extends BaseAdapter {

	YutangEntityVisitActivity activity;
	
	private ArrayList<MapPass> tickets; 

	public VisitTicketAdapter(YutangEntityVisitActivity activity) {
		this.activity = activity;
		tickets = new ArrayList<MapPass>();
	}

	public void setTickets(ArrayList<MapPass> list) {
		tickets = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list, as after setTickets(null), counts as zero rows.
		return tickets == null ? 0 : tickets.size();
	}

	@Override
	public Object getItem(int position) {
		// A null or empty list yields a new blank MapPass; otherwise the position indexes the list
		// directly.
		return tickets != null && tickets.size() > 0 ? tickets.get(position) : new MapPass();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TicketViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.yutang_entity_ticket_item, null);
			holder = new TicketViewHolder(this);
			holder.addIcon = (ImageView) convertView.findViewById(R.id.iv_add);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
			holder.descText = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.numText = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(holder);
		} else {
			holder = (TicketViewHolder) convertView.getTag();
		}

		final MapPass ticket = (MapPass) getItem(position);
		holder.titleText.setText(TextUtils.isEmpty(ticket.title) ? "" : ticket.title);
		holder.descText.setText(TextUtils.isEmpty(ticket.description) ? "" : ticket.description);
		holder.timeText.setText(TextUtils.isEmpty(ticket.time) ? "" : ticket.time);
		holder.numText.setText("可钓数量" + ticket.fishCount);
		
		// The listener is replaced on every bind; a recycled row would otherwise still deposit the
		// ticket it showed before.
		holder.addIcon.setOnClickListener(new TicketClickListener(this, ticket));

		return convertView;
	}

}
