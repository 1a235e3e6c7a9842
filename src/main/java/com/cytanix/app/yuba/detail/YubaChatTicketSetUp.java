/*
 * Shows chat-room ticket settings. onCreate loads the current club's records by class into tickets
 * through ticketLoader, then binds TicketSetUpAdapter over that same list together with an item
 * click listener. The search-slot icon becomes a setup button that opens YubaTicketSetupActivity,
 * and the back icon finishes. tickets is only loaded in onCreate, so returning from the setup
 * screen does not refresh it here.
 */
package com.cytanix.app.yuba.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuba.FishClubBaseActivity;
import com.cytanix.app.yuba.image.ClubRecordQuery;
import com.cytanix.util.struct.protocol.Pod;

import java.util.ArrayList;

/** 
 * 聊天室门票设置 
 */
public class YubaChatTicketSetUp extends FishClubBaseActivity {

	ArrayList<Pod> tickets;
	private ListView ticketListView;
	private TextView titleView;
	private ImageView setupIcon;
	TicketSetUpAdapter ticketAdapter;
	ClubRecordQuery ticketLoader;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			// Started without requesting a result, so this screen gets no callback when the setup
			// screen closes.
			Intent intent = new Intent(this, YubaTicketSetupActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuba_setup_chatticket);
	
		tickets = new ArrayList<Pod>();
		ticketLoader = new ClubRecordQuery(this, application.getClubCode());
		// Loading finishes before the adapter is created, so the first bind already shows the
		// filled list.
		ticketLoader.loadRecordsByClass(tickets);
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		
		setupIcon = (ImageView) findViewById(R.id.app_iv_search);
		// The search-slot icon is repurposed with a setup image. onClick handles its id as the
		// setup action.
		setupIcon.setImageResource(R.drawable.yuba_setupticket);
		setupIcon.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.app_tv_barname);
		titleView.setText("聊天室门票设置");
		
		ticketListView = (ListView) findViewById(R.id.lv_chat_ticket);
		// The adapter receives this activity twice along with the tickets list object itself.
		// Later changes to tickets must be followed by notifyDataSetChanged on ticketAdapter
		// before they show.
		ticketAdapter = new TicketSetUpAdapter(this,this,tickets);
		ticketListView.setAdapter(ticketAdapter);
		ticketListView.setOnItemClickListener(new TicketSetUpItemClickListener(this));
	}
}
