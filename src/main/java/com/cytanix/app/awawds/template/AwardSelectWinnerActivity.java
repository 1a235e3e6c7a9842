/*
 * Lets the user choose award recipients in one of four ways and returns their codes, with the way
 * used, to the caller. readIntent loads the caller's extras and any earlier selection before
 * initViews builds the screen from them. Searches by code or phone and by company name return
 * under request codes 1 and 4. Their results replace selectedCodes and switch the screen to the
 * selected list, where the title-bar tick calls submitResult. Friend and staff pickers return
 * under 2 and 3, and their result goes straight back to the caller with "num" added.
 */
package com.cytanix.app.awawds.template;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.friendselect.SelectFriendActivity;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class AwardSelectWinnerActivity extends BaseActivity2 {
	
	/**
	 * The chosen way, 1 to 4, matches the request codes used in onClick and onActivityResult and
	 * goes back to the caller as the "num" extra.
	 */
	private int selectWay;
	
	/**
	 * Read from the caller's extras: type 4 hides the friend and staff options, and key 0 hides
	 * the staff option.
	 */
	private int type, key;
	
	TextView selectedNumTv;
	
	/** 已选择的送用户代码 */
	ArrayList selectedCodes = new ArrayList();
	
	private SelectedAdapter selectedAdapter;
	
	private ImageView rightBarIv;
	
	private TextView searchTv;
	
	/** 员工 */
	private long entityCode;
	
	/**
	 * Copies any codes passed as "code" into selectedCodes as boxed Longs, which the (Long) casts
	 * elsewhere depend on; missing extras fall back to 0.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		key = intent.getIntExtra("key", 0);
		selectWay = intent.getIntExtra("num", 0);
		entityCode = intent.getLongExtra("entityCode", 0);
		long[] itemCodes = intent.getLongArrayExtra("code");
		if (null != itemCodes && itemCodes.length > 0) {
			for (int i = 0; i < itemCodes.length; i++) {
				selectedCodes.add(itemCodes[i]);
			}
		}
	}
	
	/**
	 * true shows the selected-winner list and the tick button and sets the search hint for way 1
	 * or 4; false returns to the choice of ways and hides the tick.
	 */
	final void setSelectedMode(boolean enable) {
		if (enable) {
			findViewById(R.id.selected_winner_llyt).setVisibility(View.VISIBLE);
			findViewById(R.id.way_select_llyt).setVisibility(View.GONE);
			if(rightBarIv != null && !rightBarIv.isShown()) {
				rightBarIv.setVisibility(View.VISIBLE);
			}
			if(selectWay == 1) {
				searchTv.setText("搜索百鱼号、手机号");
			}else if(selectWay == 4) {
				searchTv.setText("搜索百鱼号");
			}
		}else {
			findViewById(R.id.selected_winner_llyt).setVisibility(View.GONE);
			findViewById(R.id.way_select_llyt).setVisibility(View.VISIBLE);
			if(rightBarIv != null && rightBarIv.isShown()) {
				rightBarIv.setVisibility(View.GONE);
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.app_common_bar_left_iv:// 返回
			finish();
			break;
		case R.id.app_common_bar_right_iv:// 确定
			submitResult();
			break;
		case R.id.search_layout:// 搜索
			Intent searchIntent = new Intent(AwardSelectWinnerActivity.this, AwardSearchActivity.class);
			searchIntent.putExtra("type", type);
			searchIntent.putExtra("key", key);
			// Passes the current selection back to the search screen so it starts from it; an
			// empty selection sends no "code" extra.
			int size = selectedCodes.size();
			if(size > 0) {
				long[] itemCode = new long[size];
				for (int i = 0; i < size; i++) {
					itemCode[i] = (Long) selectedCodes.get(i);
				}
			
				searchIntent.putExtra("code", itemCode);
			}
			// The request code follows selectWay, so the result lands in the matching
			// onActivityResult branch; for any other way, nothing is started.
			if(selectWay == 1) {
				searchIntent.putExtra("token", 0);
				startActivityForResult(searchIntent, 1);
			}else if(selectWay == 4) {
				searchIntent.putExtra("token", 0);
				startActivityForResult(searchIntent, 4);
			}
			break;
		case R.id.code_phone_rlyt:// 百鱼号、手机号
			// Starts a fresh search with no preselected codes, unlike the search bar above.
			selectWay = 1;
			Intent codeIntent = new Intent(AwardSelectWinnerActivity.this, AwardSearchActivity.class);
			codeIntent.putExtra("token", 0);
			codeIntent.putExtra("type", type);
			codeIntent.putExtra("key", key);
			startActivityForResult(codeIntent, 1);
			break;
		case R.id.friend_rlyt:// 好友
			selectWay = 2;
			// The friend picker gets no preselection here, and its result comes back under request
			// code 2.
			SelectFriendActivity.startSelectFriendActivity(AwardSelectWinnerActivity.this, AwardSendSelectModel.class, null, 2);
			break;
		case R.id.staff_rlyt:// 员工
			selectWay = 3;
			Intent intent = new Intent(AwardSelectWinnerActivity.this, CompanyMemberSelectActivity.class);
			intent.putExtra("entityCode", entityCode);
			// Preselected staff are passed under "content", not "code", for the member screen.
			int selectedSize = selectedCodes.size();
			if(selectedSize > 0) {
				long[] itemCode = new long[selectedSize];
				for (int i = 0; i < selectedSize; i++) {
					itemCode[i] = (Long) selectedCodes.get(i);
				}
			
				intent.putExtra("content", itemCode);
			}
			
			startActivityForResult(intent, 3);
			break;
		case R.id.company_name_rlyt:// 企业名称
			selectWay = 4;
			Intent companyIntent = new Intent(AwardSelectWinnerActivity.this, AwardSearchActivity.class);
			companyIntent.putExtra("token", 0);
			companyIntent.putExtra("type", type);
			companyIntent.putExtra("key", key);
			startActivityForResult(companyIntent, 4);
		}
	}
	
	private void initViews() {
		TextView titleTV = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleTV.setText("选择获奖对象");
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		rightBarIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightBarIv.setImageResource(R.drawable.ic_titlebar_ok);
		rightBarIv.setOnClickListener(this);
		
		ListView selectedLV = (ListView) findViewById(R.id.selected_lv);
		selectedAdapter = new SelectedAdapter(this);
		selectedLV.setAdapter(selectedAdapter);
		
		selectedNumTv = ((TextView) findViewById(R.id.selected_num_tv));
		selectedNumTv.setText("已选择（"+ selectedCodes.size() +"）");
		
		searchTv = (TextView) findViewById(R.id.search_tv);
		
		findViewById(R.id.code_phone_rlyt).setOnClickListener(this);
		findViewById(R.id.company_name_rlyt).setOnClickListener(this);//企业名称
		findViewById(R.id.search_layout).setOnClickListener(this);
		
		View staffView = findViewById(R.id.staff_rlyt);
		staffView.setOnClickListener(this);
		// With key 0 only the staff option goes; with type 4 both friend and staff go, which
		// leaves only the two search ways.
		if(key == 0) {
			staffView.setVisibility(View.GONE);
			findViewById(R.id.staff_divide).setVisibility(View.GONE);
		}
		View friendView = findViewById(R.id.friend_rlyt);
		friendView.setOnClickListener(this);
		if(type == 4) {
			friendView.setVisibility(View.GONE);
			staffView.setVisibility(View.GONE);
			findViewById(R.id.staff_divide).setVisibility(View.GONE);
			findViewById(R.id.friend_divide).setVisibility(View.GONE);
		}
		
		// When the screen is reopened with an earlier search selection, it starts directly on the
		// selected list instead of the choice of ways.
		if((selectWay == 1 || selectWay == 4) && selectedCodes.size() > 0) {
			rightBarIv.setVisibility(View.VISIBLE);
			setSelectedMode(true);
		}
	}
	
	/**
	 * An empty selection only shows a toast and keeps the screen open; otherwise the codes return
	 * as a long array under "code", with selectWay under "num".
	 */
	private void submitResult() {
		int size = selectedCodes.size();
		if (size == 0) {
			toast("未选择颁发对象");
			return;
		}
		long[] itemCode = new long[size];
		for (int i = 0; i < itemCode.length; i++) {
			itemCode[i] = (Long) selectedCodes.get(i);
		}
		Intent intent = new Intent();
		intent.putExtra("code", itemCode);
		intent.putExtra("num", selectWay);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:// 百鱼号/手机号
			if (resultCode == RESULT_OK && data != null){
				long[] content = data.getLongArrayExtra("code");
				if (content != null){
					// The returned array replaces the whole selection rather than adding to it.
					// Three codes show 已选择（3）, and an empty array sends the screen back to the
					// choice of ways.
					selectedCodes.clear();
					for (int i = 0; i < content.length; i++) {
						selectedCodes.add(content[i]);
					}
					
					selectedAdapter.notifyDataSetChanged();
					if(selectedCodes.size() == 0) {
						setSelectedMode(false);
					}else {
						setSelectedMode(true);
					}
					selectedNumTv.setText("已选择（"+ selectedCodes.size() +"）");
				}
			}
			break;
		case 2:// 好友
			if(resultCode == RESULT_OK && data != null) {
				// The picker's own Intent is forwarded as this screen's result, so friend picks
				// bypass the selected list and submitResult.
				data.putExtra("num", selectWay);
				setResult(RESULT_OK, data);
				finish();
			}
			break;
		case 3:// 员工
			if(resultCode == RESULT_OK && data != null) {
				// Staff picks are forwarded the same way, ending this screen at once.
				data.putExtra("num", selectWay);
				setResult(RESULT_OK, data);
				finish();
			}
			break;
		case 4:// 企业名称
			if (resultCode == RESULT_OK && data != null){
				long[] content = data.getLongArrayExtra("code");
				if (content != null){
					selectedCodes.clear();
					for (int i = 0; i < content.length; i++) {
						selectedCodes.add(content[i]);
					}
					
					selectedAdapter.notifyDataSetChanged();
					if(selectedCodes.size() == 0) {
						setSelectedMode(false);
					}else {
						setSelectedMode(true);
					}
					selectedNumTv.setText("已选择（"+ selectedCodes.size() +"）");
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// readIntent must run before initViews, because initViews reads key, type, selectWay and
		// selectedCodes.
		readIntent();
		setContentView(R.layout.activity_award_select_winner);
		initViews();
	}
	
	
}
