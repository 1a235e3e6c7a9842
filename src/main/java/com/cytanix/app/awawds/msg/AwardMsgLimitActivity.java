/*
 * Lets the user choose who can see an item, either everyone or holders of positions picked from
 * five fixed labels, and returns that choice to the caller. After initViews has looked up the
 * views, restoreState reads the earlier choice from the info and position extras, shows or hides
 * the position block, and ticks the saved positions. Clicking a row either switches the mode or
 * toggles one label in positions while swapping its checkbox image. Confirm returns info and
 * position with RESULT_OK, but only when everyone is chosen or at least one position is ticked.
 */
package com.cytanix.app.awawds.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class AwardMsgLimitActivity extends BaseActivity2 {
	
	/**
	 * 谁可以看
	 */
	private String limitType;
	
	private ImageView allIcon, positionIcon;
	private LinearLayout positionLayout;
	
	/**
	 * 职位标识
	 */
	private ImageView hrIcon, ceoIcon, bigIcon, midIcon, smallIcon;
	
	/**
	 * 选中的职位标识
	 */
	private ArrayList<String> positions;
	
	/**
	 * 初始化界面
	 */
	private void initViews() {
		
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("谁可以看");
		((ImageView) findViewById(R.id.app_common_bar_left_iv)).setOnClickListener(this);
		
		ImageView right = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		right.setImageResource(R.drawable.btn_register_ok_press);
		right.setOnClickListener(this);
		right.setVisibility(View.VISIBLE);
		
		allIcon = (ImageView) findViewById(R.id.award_limit_all_iv);
		positionIcon = (ImageView) findViewById(R.id.award_limit_position_iv);
		
		findViewById(R.id.award_limit_all_llyt).setOnClickListener(this);
		findViewById(R.id.award_limit_position_llyt).setOnClickListener(this);
		
		positionLayout = (LinearLayout) findViewById(R.id.award_limit_pos_llyt);
		hrIcon = (ImageView) findViewById(R.id.award_limit_hr_iv);
		ceoIcon = (ImageView) findViewById(R.id.award_limit_ceo_iv);
		bigIcon = (ImageView) findViewById(R.id.award_limit_big_iv);
		midIcon = (ImageView) findViewById(R.id.award_limit_mid_iv);
		smallIcon = (ImageView) findViewById(R.id.award_limit_small_iv);
		
		findViewById(R.id.award_limit_hr_llyt).setOnClickListener(this);
		findViewById(R.id.award_limit_ceo_llyt).setOnClickListener(this);
		findViewById(R.id.award_limit_big_llyt).setOnClickListener(this);
		findViewById(R.id.award_limit_mid_llyt).setOnClickListener(this);
		findViewById(R.id.award_limit_small_llyt).setOnClickListener(this);
	}
	
	/**
	 * 获取之前选中状态
	 */
	private void restoreState() {
		Intent intent = getIntent();
		if (intent != null) {
			limitType = intent.getStringExtra("info");
			positions = intent.getStringArrayListExtra("position");
		}
		// A missing or empty mode falls back to everyone and drops any positions that were passed
		// in.
		if (DataUtil.isEmpty(limitType)) {
			limitType = "全部人员可见";
			if (positions != null) {
				positions.clear();
			}
		}
		// Only the exact everyone label empties the list and hides the block. Any other value
		// shows the block and keeps the saved positions.
		if (limitType.equals("全部人员可见")) {
			allIcon.setVisibility(View.VISIBLE);
			positionIcon.setVisibility(View.INVISIBLE);
			positionLayout.setVisibility(View.GONE);
			if (positions == null) {
				positions = new ArrayList<String>();
			} else {
				positions.clear();
			}
		} else {
			allIcon.setVisibility(View.INVISIBLE);
			positionIcon.setVisibility(View.VISIBLE);
			positionLayout.setVisibility(View.VISIBLE);
			if (positions == null) {
				positions = new ArrayList<String>();
			}
			// refreshChecks only sets the ticked image, so unticked rows keep whatever image the
			// layout gives them.
			refreshChecks();
		}
	}
	
	/**
	 * 点击选中HR
	 */
	private void toggleHr() {
		// Each toggle flips one label: a present label is removed and gets the unticked image, and
		// an absent one is added and gets the ticked image. remove receives a String, so it
		// removes by value, not by index.
		if (positions.contains("HR")) {
			positions.remove("HR");
			hrIcon.setImageResource(R.drawable.btn_chat_checkbox_unpress);
		} else {
			positions.add("HR");
			hrIcon.setImageResource(R.drawable.btn_chat_checkbox_pre);
		}
	}
	
	/**
	 * 点击选中CEO
	 */
	private void toggleCeo() {
		if (positions.contains("CEO")) {
			positions.remove("CEO");
			ceoIcon.setImageResource(R.drawable.btn_chat_checkbox_unpress);
		} else {
			positions.add("CEO");
			ceoIcon.setImageResource(R.drawable.btn_chat_checkbox_pre);
		}
	}
	
	/**
	 * 点击选中大领导
	 */
	private void toggleBig() {
		if (positions.contains("大领导")) {
			positions.remove("大领导");
			bigIcon.setImageResource(R.drawable.btn_chat_checkbox_unpress);
		} else {
			positions.add("大领导");
			bigIcon.setImageResource(R.drawable.btn_chat_checkbox_pre);
		}
	}
	
	/**
	 * 点击选中中领导
	 */
	private void toggleMid() {
		if (positions.contains("中领导")) {
			positions.remove("中领导");
			midIcon.setImageResource(R.drawable.btn_chat_checkbox_unpress);
		} else {
			positions.add("中领导");
			midIcon.setImageResource(R.drawable.btn_chat_checkbox_pre);
		}
	}
	
	/**
	 * 点击选中小领导
	 */
	private void toggleSmall() {
		if (positions.contains("小领导")) {
			positions.remove("小领导");
			smallIcon.setImageResource(R.drawable.btn_chat_checkbox_unpress);
		} else {
			positions.add("小领导");
			smallIcon.setImageResource(R.drawable.btn_chat_checkbox_pre);
		}
	}
	
	private void refreshChecks() {
		// A null or empty list changes nothing.
		if (positions != null && positions.size() > 0) {
			if (positions.contains("HR")) {
				hrIcon.setImageResource(R.drawable.btn_chat_checkbox_pre);
			}
			if (positions.contains("CEO")) {
				ceoIcon.setImageResource(R.drawable.btn_chat_checkbox_pre);
			}
			if (positions.contains("大领导")) {
				bigIcon.setImageResource(R.drawable.btn_chat_checkbox_pre);
			}
			if (positions.contains("中领导")) {
				midIcon.setImageResource(R.drawable.btn_chat_checkbox_pre);
			}
			if (positions.contains("小领导")) {
				smallIcon.setImageResource(R.drawable.btn_chat_checkbox_pre);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_award_msg_limit);
				
		// initViews has to run first, because restoreState uses the icons and the block that it
		// looks up.
		initViews();
		restoreState();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.award_limit_all_llyt:
			allIcon.setVisibility(View.VISIBLE);
			positionIcon.setVisibility(View.INVISIBLE);
			// Switching back to everyone hides the block but leaves positions untouched, so ticks
			// made earlier are still returned on confirm.
			limitType = "全部人员可见";
			
			positionLayout.setVisibility(View.GONE);
			break;
			
		case R.id.award_limit_position_llyt:
			allIcon.setVisibility(View.INVISIBLE);
			positionIcon.setVisibility(View.VISIBLE);
			limitType = "按职位可见";
			
			positionLayout.setVisibility(View.VISIBLE);
			break;
			
		case R.id.award_limit_hr_llyt:
			toggleHr();
			break;
			
		case R.id.award_limit_ceo_llyt:
			toggleCeo();
			break;
			
		case R.id.award_limit_big_llyt:
			toggleBig();
			break;
			
		case R.id.award_limit_mid_llyt:
			toggleMid();
			break;
			
		case R.id.award_limit_small_llyt:
			toggleSmall();
			break;

		// Finishing here sets no result, so the caller gets RESULT_CANCELED.
		case R.id.app_common_bar_left_iv:
			finish();
			break;
			
		case R.id.app_common_bar_right_iv:
			// With by-position chosen and nothing ticked, the toast is shown and the screen stays
			// open. With everyone chosen, confirm succeeds even when the list is empty.
			if (limitType.equals("全部人员可见") || positions.size() >= 1) {
				Intent intent = new Intent();
				intent.putExtra("info", limitType);
				intent.putExtra("position", positions);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				toast("请先选择职位");
			}
			break;

		default:
			break;
		}
	}
}
