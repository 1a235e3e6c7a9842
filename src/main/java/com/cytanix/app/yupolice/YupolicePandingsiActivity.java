/*
 * List screen of items awaiting judgement. onCreate binds a PandingsiAdapter to the list and gives
 * the back icon and off-work view separate listener objects, both of which finish this activity.
 * onResume tells the adapter to rebind its rows.
 */
package com.cytanix.app.yupolice;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

public class YupolicePandingsiActivity extends CytanixActivity implements AdapterView.OnItemClickListener {

	private ListView listView;
	private ImageView backIcon;
	private TextView barTitle;
	private View fetOffWorkView;
	private PandingsiAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.yujing_pandingsi_activity);
		
		backIcon = (ImageView) findViewById(R.id.app_iv_back);
		barTitle = (TextView) findViewById(R.id.app_tv_barname);
		barTitle.setText(R.string.yujing_pandingsi);
		listView = (ListView) findViewById(R.id.lv_pandingsi);
		fetOffWorkView = findViewById(R.id.view_fetoffwork);
		// The adapter keeps this activity to inflate rows and to start the detail screen from the
		// rows' buttons.
		adapter = new PandingsiAdapter(this);
		listView.setAdapter(adapter);
		
		backIcon.setOnClickListener(new BackClickListener(this));
		fetOffWorkView.setOnClickListener(new FetOffWorkClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, for example back from the detail screen; with fixed
		// rows, the same content is rebound.
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

}
