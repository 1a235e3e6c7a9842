/*
 * Lets the user search for an entity, set it as a group's sponsor, and return the sponsor's code
 * to the caller when leaving through back. setState drives the screen by toggling panels for five
 * states. State 1 means no sponsor is set, states 2 and 5 show the current sponsor, state 3 shows
 * the search box, and state 4 shows the search box with results. Clicks, the search watcher, the
 * search callback and the confirm listener move the screen between these states. Package-private
 * fields such as sponsorCode, adapter and cancelTv are reachable from those helper classes, each
 * of which is given this activity.
 */
package com.cytanix.app.group.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.stock.EntityDetailActivity;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

public class GroupSetSponsorActivity extends BaseActivity2 {
	
	private ListView searchList;
	private EditText searchEdit;
	private LinearLayout noSponsorLayout;
	private ImageView noSponsorIv;
	long groupCode;
	String groupName;
	TextView searchTv;
	private View sponsorBar;
	ImageView searchClearIv;
	TextView cancelTv;
	private LinearLayout searchLayout;
	private LinearLayout setLayout;
	private LinearLayout setNameLayout;
	private int state;
	private TextView noSponsorTv;
	private ImageView headIv;
	private TextView nameTv;
	private ImageView rightIv;
	SponsorAdapter adapter;
	/**
	 * Code of the current sponsor, 0 when none is set. setState reads it to choose between states
	 * 1 and 2, and back returns it to the caller.
	 */
	long sponsorCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		
		groupCode = intent.getLongExtra("code", 0);
		// A missing or zero group code ends the activity before any view is looked up.
		if (groupCode == 0){
			toast("数据错误");
			finish();
			return;
		}
		
		groupName = intent.getStringExtra("name");
		// A nonzero entityCode means the group already has a sponsor, so initViews opens in state
		// 2 instead of 1.
		sponsorCode = intent.getLongExtra("entityCode", 0);
		setContentView(R.layout.activity_group_set_sponsor);
		initViews();
	}
	
	private void initViews() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("赞助商家");
		
		rightIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightIv.setOnClickListener(this);
		
		searchEdit = (EditText) findViewById(R.id.group_search_search_et);
		searchEdit.addTextChangedListener(new SearchWatcher(this));
		
		searchList = (ListView) findViewById(R.id.group_search_lv);
		
		adapter = new SponsorAdapter(this);
		searchList.setAdapter(adapter);
		
		searchTv = (TextView) findViewById(R.id.group_search_tv);
		searchTv.setOnClickListener(this);
		
		searchClearIv = (ImageView) findViewById(R.id.group_search_clear_iv);
		searchClearIv.setOnClickListener(this);
		
		cancelTv = (TextView) findViewById(R.id.group_search_cancel_tv);
		cancelTv.setOnClickListener(this);
		
		searchLayout = (LinearLayout) findViewById(R.id.group_search_llyt);
		
		noSponsorTv = (TextView) findViewById(R.id.group_init_no_sponsor_tv);
		noSponsorTv.setText("还没有设置赞助商家~\n搜索商家\b,\b点击设置");
				
		noSponsorLayout = (LinearLayout) findViewById(R.id.group_init_no_sponsor_llyt);
		noSponsorLayout.setOnClickListener(this);
		
		noSponsorIv = (ImageView) findViewById(R.id.group_init_no_sponsor_iv);
		
		setLayout = (LinearLayout) findViewById(R.id.group_set_llyt);
		
		headIv = (ImageView) findViewById(R.id.set_head_iv);
		headIv.setOnClickListener(this);
		
		setNameLayout = (LinearLayout) findViewById(R.id.group_set_name_llyt);
		setNameLayout.setOnLongClickListener(new NameLongClickListener(this));
		
		nameTv = (TextView) findViewById(R.id.set_name_tv);
		
		sponsorBar = findViewById(R.id.group_sponsor_bar);
		
		if (sponsorCode != 0) {
			setState(2, false);
		} else {
			setState(1, false);
		}
	}

	/**
	 * clearSearch is a boxed Boolean that only state 3 reads, and passing null there would throw
	 * on unboxing. Values outside 1–5 are stored but change no view.
	 */
	void setState(int state, Boolean clearSearch) {
		// Asking for the empty state while a sponsor code exists shows that sponsor instead.
		// Cancelling a search therefore returns to the sponsor view rather than the empty prompt.
		if (state == 1 && sponsorCode != 0) {
			state = 2;
		}
		
		this.state = state;
		
		switch (state) {
		case 1: {
			// 赞助商还未设置
			noSponsorTv.setVisibility(View.VISIBLE);
			noSponsorIv.setVisibility(View.VISIBLE);
			noSponsorLayout.setVisibility(View.VISIBLE);
			
			searchLayout.setVisibility(View.GONE);
			searchList.setVisibility(View.GONE);
			setLayout.setVisibility(View.GONE);
			
			sponsorBar.setVisibility(View.VISIBLE);
			
			rightIv.setVisibility(View.GONE);
			break;
		}
		case 2: {
			// 赞助商已设置
			noSponsorTv.setVisibility(View.GONE);
			noSponsorIv.setVisibility(View.GONE);
			noSponsorLayout.setVisibility(View.GONE);
			
			searchLayout.setVisibility(View.GONE);
			searchList.setVisibility(View.GONE);
			setLayout.setVisibility(View.VISIBLE);
			
			sponsorBar.setVisibility(View.VISIBLE);
			
			rightIv.setVisibility(View.VISIBLE);
			rightIv.setImageResource(R.drawable.ic_guest_shop_select);
			
			// The icon and name are fetched by code through the app's info loader each time this
			// state is entered, so a changed sponsorCode shows up on the next call.
			CytanixApp.getInfoLoader().setIcon(headIv, sponsorCode, R.drawable.ic_entity_default, 3);
			CytanixApp.getInfoLoader().setName(nameTv, sponsorCode, 1.0F);
			break;
		}
		// States 3 and 4 leave rightIv's visibility and image as the previous state set them.
		case 3: {
			// 显示搜索框
			noSponsorTv.setVisibility(View.GONE);
			noSponsorIv.setVisibility(View.GONE);
			noSponsorLayout.setVisibility(View.GONE);
			
			searchLayout.setVisibility(View.VISIBLE);
			searchList.setVisibility(View.GONE);
			setLayout.setVisibility(View.GONE);
			
			sponsorBar.setVisibility(View.GONE);
			
			// Entering from the search button passes false, so the typed query stays in the box.
			if (clearSearch) {
				searchEdit.setText("");
			}
			
			break;
		}
		case 4: {
			// 显示搜索框和结果列表
			noSponsorTv.setVisibility(View.GONE);
			noSponsorIv.setVisibility(View.GONE);
			noSponsorLayout.setVisibility(View.GONE);
			
			searchLayout.setVisibility(View.VISIBLE);
			searchList.setVisibility(View.VISIBLE);
			setLayout.setVisibility(View.GONE);
			
			sponsorBar.setVisibility(View.GONE);
			break;
		}
		// Renders the same views as state 2 and loads the sponsor's icon and name from the current
		// sponsorCode.
		case 5 : {
			noSponsorTv.setVisibility(View.GONE);
			noSponsorIv.setVisibility(View.GONE);
			noSponsorLayout.setVisibility(View.GONE);
			
			searchLayout.setVisibility(View.GONE);
			searchList.setVisibility(View.GONE);
			setLayout.setVisibility(View.VISIBLE);
			
			sponsorBar.setVisibility(View.VISIBLE);
			
			rightIv.setVisibility(View.VISIBLE);
			rightIv.setImageResource(R.drawable.ic_guest_shop_select);
			
			CytanixApp.getInfoLoader().setIcon(headIv, sponsorCode, R.drawable.ic_entity_default, 3);
			CytanixApp.getInfoLoader().setName(nameTv, sponsorCode, 1.0F);
			break;
		}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.group_init_no_sponsor_llyt:
			setState(3, true);
			break;
		case R.id.group_search_clear_iv:
			searchEdit.setText("");
			break;
		case R.id.app_common_bar_left_iv:
			// Back always reports RESULT_OK with the current sponsorCode, even when nothing
			// changed, so the caller can't tell from the result code alone whether a change was
			// made.
			Intent intent = new Intent();
			intent.putExtra("entityCode", sponsorCode);
			setResult(RESULT_OK, intent);
			finish();
			break;
		// The right icon, made visible by states 2 and 5, reopens search with an empty box.
		case R.id.app_common_bar_right_iv:
			setState(3, true);
			break;
		case R.id.group_search_cancel_tv:
			setState(1, false);
			break;
		case R.id.group_search_tv:
			// The query is trimmed, and a blank query shows a toast and returns before any state
			// change or request.
			String name = searchEdit.getText().toString().trim();
			if (DataUtil.isEmpty(name)) {
				toast("请输入搜索内容");
				return;
			}
			setState(3, false);
			searchSponsor(name);
			break;
		case R.id.set_head_iv:
			Intent intent2 = new Intent(GroupSetSponsorActivity.this, EntityDetailActivity.class);
			intent2.putExtra("48", sponsorCode);
			startActivity(intent2);
			break;
		}
		return;
	}
	
	private void searchSponsor(String name) {
		// Returns without a request on empty input, so callers need no check of their own.
		if (DataUtil.isEmpty(name)) {
			return;
		}
		
		CytanixMap param = new CytanixMap();
		param.put(256, name);
		submit(3, 131143, param, new SponsorSearchCallback(this));
	}

	void showSponsorDialog(final long entityCode, String name) {
		// With no name given, the name comes from the info loader by code. The string
		// concatenation turns a null result into the text "null".
		String entityName = DataUtil.isEmpty(name) ? "" + CytanixApp.getInfoLoader().getName(entityCode) : name;
		String str = "是否将" + entityName + "设为赞助商家?";
		SpannableString pettext = new SpannableString(str);
		int color = getResources().getColor(R.color.common_blue_color);
		// The color span covers exactly the entity name and starts after the three-character
		// prefix. A four-character name is colored from index 3 up to, but not including, index 7.
		pettext.setSpan(new ForegroundColorSpan(color), "是否将".length(), "是否将".length() + entityName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ConfirmDialog dialog = new ConfirmDialog(GroupSetSponsorActivity.this, 1);
		dialog.setMessage(pettext);
		// This method only builds the dialog. The chosen code is passed, together with the dialog,
		// to SponsorConfirmListener.
		dialog.setConfirmListener(new SponsorConfirmListener(this, dialog, entityCode));
	}
	
	/**
	 * Swaps the search button for the cancel button in the search bar.
	 */
	final void showCancelButton() {
		searchTv.setVisibility(View.GONE);
		cancelTv.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
