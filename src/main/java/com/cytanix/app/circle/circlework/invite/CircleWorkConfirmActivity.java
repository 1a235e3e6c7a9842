/*
 * Shows a confirmation screen for a work-circle invite and, when the title bar's right button is
 * tapped, sends one invite request for each entry in the selected list. onCreate reads the entity
 * code and the serialized selection from the intent before calling initViews, because the header
 * is filled from entityCode. submitInvite wraps the target and entity details in nested
 * CytanixMaps and hands them to submit with an InviteSubmitCallback bound to the target code.
 */
package com.cytanix.app.circle.circlework.invite;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class CircleWorkConfirmActivity extends BaseActivity2 {

	private ListView confirmListView;
	private ImageView rightBarIv;
	private long entityCode;
	int inviteType;
	ArrayList selectedList;	//选中的邀请者列表

	/**
	 * Must run after entityCode is set, since the company icon and name below are loaded from it.
	 */
	private void initViews() {
		((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("推荐给好友");			
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

		((TextView) findViewById(R.id.confirm_entity_tv)).setText("诚挚邀请您加入");
		rightBarIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightBarIv.setVisibility(View.VISIBLE);
		rightBarIv.setImageResource(R.drawable.btn_register_ok_nor);
		rightBarIv.setOnClickListener(this);

		CytanixApp.getInfoLoader().setWorkCompanyIcon((ImageView) findViewById(R.id.confirm_entity_iv), entityCode, R.drawable.ic_default);
		CytanixApp.getInfoLoader().setWorkCompanyName((TextView) findViewById(R.id.confirm_entity_name_tv), entityCode, 1.0f);

		confirmListView = (ListView) findViewById(R.id.confirm_listview);
		// Turns off the list's scrolling cache and gives it a ConfirmAdapter built from this
		// activity.
		confirmListView.setScrollingCacheEnabled(false);
		confirmListView.setAdapter(new ConfirmAdapter(this));
	}

	/**
	 * The outer map holds the target code, the ofan value and a fixed long under fixed keys. The
	 * entity data goes in a nested map placed under its own key of the outer map. The callback
	 * receives cono so the reply can be tied to that target.
	 */
	public void submitInvite(long cono, long ofan, long entityCode, String remarkNick, String remarkWord) {
		CytanixMap map = new CytanixMap();
		map.put(290, cono);
		map.put(-30446, ofan);
		map.put(-30445, 38L);

		CytanixMap entityMap = new CytanixMap();
		entityMap.put(48, entityCode);
		entityMap.put(658, remarkNick);
		entityMap.put(1295, 1L);
		// A null or empty remarkWord leaves its key out of the nested map rather than storing an
		// empty value.
		if (DataUtil.isNotEmpty(remarkWord)) {
			entityMap.put(718, remarkWord);
		}
		
		map.put(-30456, entityMap);

		submit(3, 458756, map, new InviteSubmitCallback(this, cono));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			// Each entry is checked on its own, so bad entries do not stop the loop: with three
			// entries, one of which has code 0, two requests are sent and one toast is shown. If
			// entityCode is 0, every entry only toasts.
			for (int i=0; i<selectedList.size(); i++) {
				CytanixMap map = (CytanixMap) selectedList.get(i);
				long targetCode = map.getLong(48);
				if (targetCode != 0 && entityCode != 0) {
					submitInvite(targetCode, 100L, entityCode, "", "诚挚邀请您加入");
				} else {
					toast("数据错误");
				}
			}
			break;
		default:
			break;
		}
		// Runs after either button has been handled, so the base class still sees every click.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_work_confirm);

		// Defaults to 0 when the extra is absent, and the send loop then rejects every entry.
		entityCode = getIntent().getLongExtra("entity", 0);
		selectedList = (ArrayList)getIntent().getExtras().getSerializable("list");

		initViews();
	}

}
