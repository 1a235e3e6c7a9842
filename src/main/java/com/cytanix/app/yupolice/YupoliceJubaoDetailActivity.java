/*
 * Report detail screen with three verdict options. Choosing normal or the third option hides the
 * before panel and shows the after panel, while the middle option opens a report dialog. Back
 * finishes the activity.
 */
package com.cytanix.app.yupolice;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yupolice.dialog.JubaoDialog;

public class YupoliceJubaoDetailActivity extends CytanixActivity {
	
	private ListView chatList;
	private View beforeView;
	private View afterView;
	private TextView qiquanText;
	private JubaoDialog jubaoDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.yujing_jubao_detail_activity);
		
		TextView titleText = (TextView) findViewById(R.id.app_tv_barname);
		titleText.setText(R.string.yujing_jubao_detail);
		// Both panels start in whatever state the layout gives them; only the clicks below toggle
		// them, and nothing here switches back.
		beforeView = findViewById(R.id.view_before);
		afterView = findViewById(R.id.view_after);
		qiquanText = (TextView) findViewById(R.id.tv_normal_qiquan);
		chatList = (ListView) findViewById(R.id.lv_chat);
				
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.tv_normal).setOnClickListener(this);
		findViewById(R.id.tv_buliang).setOnClickListener(this);
		findViewById(R.id.tv_qiquan).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.tv_normal:
			// Normal hides the before panel and shows the after panel, leaving the after panel's
			// text as the layout set it.
			beforeView.setVisibility(View.GONE);
			afterView.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_buliang:
			// The report dialog is created once, with null picture codes, and shown again only
			// when it is not already showing.
			if (jubaoDialog == null) {
				jubaoDialog = new JubaoDialog(this, null);
				jubaoDialog.show();
			} else if (!jubaoDialog.isShowing()) {
				jubaoDialog.show();
			}
			break;
		case R.id.tv_qiquan:
			// Does the same panel swap as normal, but sets the verdict text before the after panel
			// becomes visible, so it never shows stale text.
			beforeView.setVisibility(View.GONE);
			qiquanText.setText(R.string.yujing_yipanding_qiquan);
			afterView.setVisibility(View.VISIBLE);
			break;
			
		default:
			break;
		}

	}

}
