/*
 * Shared six-row query form: each row has a title, a content text view and a divider. Subclasses
 * set the row text in initViews and handle row clicks. onCreate sets the layout, reads the entity
 * code and calls initViews, which reaches the subclass override. That override must call super
 * first so the fields are filled. onActivityResult closes the form on result code 2 and takes a
 * new entity from request 1.
 */
package com.cytanix.app.circle.circlework.query;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.model.EntityInfo;
import com.cytanix.app.widgets.BaseActivity2;

public class CircleWorkQueryBaseActivity extends  BaseActivity2 {
	/**
	 * 0 when the intent lacks "key_entity_code"; subclasses read it in initViews and in their
	 * picker and search calls.
	 */
	protected long entityCode; // 工作圈实体码
	// 列表节点
	protected View item1View, item2View, item3View, item4View, item5View, item6View;
	// 分割线
	protected View divider1View, divider2View, divider3View, divider4View, divider5View, divider6View;
	/**
	 * Row labels; subclasses set the text of the rows they use.
	 */
	protected TextView title1Tv, title2Tv, title3Tv, title4Tv, title5Tv, title6Tv;
	/**
	 * Row values, filled by subclasses and by result handling.
	 */
	protected TextView content1Tv, content2Tv, content3Tv, content4Tv, content5Tv, content6Tv;

	/**
	 * Must run after setContentView, because every lookup searches the current layout.
	 */
	protected void initViews() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		item1View = findViewById(R.id.item1_rly);
		item2View = findViewById(R.id.item2_rly);
		item3View = findViewById(R.id.item3_rly);
		item4View = findViewById(R.id.item4_rly);
		item5View = findViewById(R.id.item5_rly);
		item6View = findViewById(R.id.item6_rly);
		
		divider1View = findViewById(R.id.divider1_v);
		divider2View = findViewById(R.id.divider2_v);
		divider3View = findViewById(R.id.divider3_v);
		divider4View = findViewById(R.id.divider4_v);
		divider5View = findViewById(R.id.divider5_v);
		divider6View = findViewById(R.id.divider6_v);
		
		title1Tv = (TextView) findViewById(R.id.title1_tv);
		title2Tv = (TextView) findViewById(R.id.title2_tv);
		title3Tv = (TextView) findViewById(R.id.title3_tv);
		title4Tv = (TextView) findViewById(R.id.title4_tv);
		title5Tv = (TextView) findViewById(R.id.title5_tv);
		title6Tv = (TextView) findViewById(R.id.title6_tv);
				
		content1Tv = (TextView) findViewById(R.id.content1_tv);
		content2Tv = (TextView) findViewById(R.id.content2_tv);
		content3Tv = (TextView) findViewById(R.id.content3_tv);
		content4Tv = (TextView) findViewById(R.id.content4_tv);
		content5Tv = (TextView) findViewById(R.id.content5_tv);
		content6Tv = (TextView) findViewById(R.id.content6_tv);
		
		// All six rows get click handling even when a subclass uses only some of them; every click
		// goes to the subclass's onClick.
		item1View.setOnClickListener(this);
		item2View.setOnClickListener(this);
		item3View.setOnClickListener(this);
		item4View.setOnClickListener(this);
		item5View.setOnClickListener(this);
		item6View.setOnClickListener(this);
		
		findViewById(R.id.search_tv).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Checked before the request code, so a resultCode of 2 from any child screen closes this
		// form.
		if(resultCode == 2) {
			finish();
		}else if(requestCode == 1 && data != null) {
			// The entity picker returns an EntityInfo under "key_entity"; row 1 then shows the new
			// company name.
			EntityInfo entityInfo = (EntityInfo) data.getSerializableExtra("key_entity");
			entityCode = entityInfo.entityCode;
			CytanixApp.getInfoLoader().setWorkCompanyName(content1Tv, entityCode, 1f);
		}else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button is handled here; other ids are ignored.
		switch(v.getId()) {
			case R.id.app_common_bar_left_iv:
				finish();
				break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_search);
		// Read before initViews because subclasses use entityCode there.
		entityCode = this.getIntent().getLongExtra("key_entity_code", 0);
		
		// Dynamic dispatch runs the subclass's initViews.
		initViews();
	}
}
