/*
 * Shows an appraisal screen whose grid is filled by AppraiseAdapter. The back button finishes,
 * while the two action buttons and changeBatch each only show a toast.
 */
package com.cytanix.app.backstreet.qrcode;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class DiscountAppraiseActivity extends BaseActivity2 {
	
	private AppraiseAdapter appraiseAdapter;
	
	private void initViews(){
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("评价");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.houshe_tv).setOnClickListener(this);
		findViewById(R.id.confirm_btn).setOnClickListener(this);
	}
	
	private void initGrid(){
		GridView appraiseGv = (GridView) findViewById(R.id.comment_gv);
		appraiseAdapter = new AppraiseAdapter(this);
		appraiseGv.setAdapter(appraiseAdapter);
		// The adapter is also the item-click listener, so taps on cells go back to the object that
		// built them.
		appraiseGv.setOnItemClickListener(appraiseAdapter);
	}
	
	final void changeBatch(){
		toast("换一批");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.houshe_tv:
			toast("后舍");
			break;
		case R.id.confirm_btn:
			toast("确认");
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout is inflated first so the lookups in initViews and initGrid find their views.
		setContentView(R.layout.activity_discount_apprise);
		initViews();
		initGrid();
	}

}
