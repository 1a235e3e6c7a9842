/*
 * Statistics screen for the pond session from the "RecordPlayerNest" extra, or for a new empty
 * Session if that extra is missing. It lists fish cards through VisitTicketAdapter under a fixed
 * header. VisitLoadTask starts as soon as the screen is created. depositFishCard opens
 * AddTicketDialog, limited to the card's remaining count and reported to VisitItemCallback.
 * depositTickets shows the loading indicator, then starts ReleaseCardTask with a card id and
 * count.
 */
package com.cytanix.app.yutang.entity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yutang.entity.outtime.AddTicketDialog;
import com.cytanix.util.struct.game.MapPass;
import com.cytanix.util.struct.game.Session;
import com.cytanix.util.utils.DateUtils;

import java.util.ArrayList;

public class YutangEntityVisitActivity extends CytanixActivity {

	Session nest;
	
	private ListView ticketList;
	com.cytanix.app.yutang.VisitTicketAdapter ticketAdapter;
	/**
	 * Created empty in onCreate; nothing in this class adds to it.
	 */
	ArrayList<MapPass> tickets;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yutang_entity_visit);
		nest = getIntent().getSerializableExtra("RecordPlayerNest") == null ? new Session() : (Session) getIntent().getSerializableExtra("RecordPlayerNest");
		tickets = new ArrayList<>();
		
		((TextView) findViewById(R.id.app_tv_barname)).setText("鱼塘统计");
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		
		ticketList = (ListView) findViewById(R.id.lv_ticket);
		TextView view = new TextView(this);

		// The header is padded 20dp horizontally and 10dp vertically, converted to pixels for this
		// device.
		int hp = DateUtils.dp2px(application, 20);
		int vp = DateUtils.dp2px(application, 10);
		view.setTextColor(0xff343434);
		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setBackgroundResource(R.drawable.bg_yt_entity_corner);
		view.setText("鱼卡投放：");
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		view.setPadding(hp, vp, hp, vp);
		// The header is added before setAdapter, and isSelectable false keeps it from reacting to
		// taps.
		ticketList.addHeaderView(view, null, false);

		ticketAdapter = new com.cytanix.app.yutang.VisitTicketAdapter(this);
		ticketList.setAdapter(ticketAdapter);
		
		loadTickets();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
			
		default:
			break;
		}
	}
	
	final void loadTickets() {
		startNet(4, new VisitLoadTask(this));
	}

	void depositTickets(long ticketId, int count) {
		showLoading();
		startNet(0, new ReleaseCardTask(this, ticketId, count));
	}

	public final void depositFishCard(MapPass ticket) {
		// A card with id 0 is ignored without a message; a remaining count of 0 or less shows a
		// toast instead of the dialog.
		if (ticket.id == 0)
			return;
		if (ticket.remaining > 0) {
			AddTicketDialog dialog = new AddTicketDialog(this, ticket.remaining);
			dialog.setCountListener(new VisitItemCallback(this, ticket));
			dialog.show();
		} else
			toast("没有剩余的鱼卡可以投放了");
	}
}
