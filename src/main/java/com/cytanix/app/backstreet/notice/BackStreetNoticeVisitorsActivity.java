/*
 * Shows the visitors of one chosen entity in a list over a translucent background. onCreate builds
 * the views, wires the title bar and list, then sends an initial query. Tapping the title opens
 * BackStreetEntityListActivity with entityList; its result sets entityCode, puts the entity's name
 * in the title and reloads through loadVisitors. Replies come back to callback objects that each
 * receive this activity, so package-visible fields such as entityList, entityCode and
 * visitorAdapter are the state they share.
 */
package com.cytanix.app.backstreet.notice;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlehook.publish.ElementRoleLoader;
import com.cytanix.app.net.request.NetRequest;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class BackStreetNoticeVisitorsActivity extends BaseActivity2 {
	
	ElementRoleLoader publishHelper = new ElementRoleLoader();
	
	/**
	 * Raw list handed whole to the picker as the "shoplist" extra; this class only reads it.
	 */
	ArrayList entityList = new ArrayList();
	
	/**
	 * Stays 0 until the picker returns a non-zero code.
	 */
	long entityCode;
	TextView titleText;
	RelativeLayout noDataLayout ;
	private TextView noDataText ;
	
	ListView visitorList;
	VisitorAdapter visitorAdapter;

	private void initViews(){
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		titleText = ((TextView) findViewById(R.id.app_common_bar_title_tv));
		titleText.setOnClickListener(this);
		Drawable drawableRight = getResources().getDrawable(R.drawable.ic_titlebar_down);
		// setCompoundDrawables draws nothing for a drawable without bounds, so they are set here
		// to its minimum size.
		drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
		titleText.setCompoundDrawables(null, null, drawableRight, null);
		
		noDataLayout = (RelativeLayout) findViewById(R.id.nodata_rly);
		noDataText = (TextView) findViewById(R.id.nodata1_tv);
		noDataText.setText("暂无广告记录！");

		visitorList = (ListView) findViewById(R.id.entity_lv);
		visitorList.setScrollingCacheEnabled(false);
		// Alpha 0x4D is 77 of 255, so the list sits on black at about 30% opacity.
		visitorList.setBackgroundColor(Color.parseColor("#4D000000"));
		visitorAdapter = new VisitorAdapter(this);
		visitorList.setAdapter(visitorAdapter);
		
		publishHelper.setCallback(new PublishListener(this));
	}

	final void loadVisitors(long entityCode){
		CytanixMap content = new CytanixMap();
		// The code travels under key 48, and VisitorsSubmitCallback handles the reply.
		content.put(48, entityCode);
		submit(2, 3735583, content, new VisitorsSubmitCallback(this));
	}

	private void requestNotices(){
		new NetRequest().query(2, new VisitorsLoadCallback(this));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			long code = data.getLongExtra("key_entitycode", 0L);
			// A reply without the extra yields 0, which keeps the previous entityCode and title,
			// yet the reload below still runs with that code.
			if (code != 0) {
				this.entityCode = code;	
				CytanixApp.getInfoLoader().setName(titleText, entityCode, 0.0F);
			}
			loadVisitors(entityCode);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		
		case R.id.app_common_bar_title_tv:
			Intent intent = new Intent(BackStreetNoticeVisitorsActivity.this, 
							  BackStreetEntityListActivity.class);
			intent.putExtra("shoplist", entityList);
			// onActivityResult does not check this request code, so any OK result with data
			// triggers a reload.
			startActivityForResult(intent, 110);
			break;
		
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated before initViews so its lookups find their views, and the query is sent only
		// once the list and adapter exist.
		setContentView(R.layout.activity_fishnet_push_entity_list);
		initViews();
		requestNotices();
	}
	
}
