/*
 * Lets the user pick one of two visibility levels and returns the choice to the caller. onCreate
 * builds the views and the styled labels first, and restoreSelection then reads the earlier choice
 * from the type extra and shows one tick icon. Clicking a row moves the tick and updates
 * levelType. The title-bar confirm button returns levelType under type with RESULT_OK, while the
 * back button finishes without setting a result.
 */
package com.cytanix.app.awawds.msg;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.DeviceUtil;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class AwardMsgLevelActivity extends BaseActivity2 {
	
	/**
	 * 层次
	 */
	private String levelType;
	
	private ImageView allIcon, firstIcon;
	
	/**
	 * 初始化界面
	 */
	private void initViews() {
		
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("传递层次");
		((ImageView) findViewById(R.id.app_common_bar_left_iv)).setOnClickListener(this);
		
		ImageView right = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		right.setImageResource(R.drawable.btn_register_ok_press);
		right.setOnClickListener(this);
		right.setVisibility(View.VISIBLE);
		
		allIcon = (ImageView) findViewById(R.id.award_level_all_iv);
		firstIcon = (ImageView) findViewById(R.id.award_level_first_iv);
		
		findViewById(R.id.award_level_all_llyt).setOnClickListener(this);
		findViewById(R.id.award_level_first_llyt).setOnClickListener(this);
		
		// Each label is a title part followed by a bracketed description. The \b characters belong
		// to the string and count toward the span offsets.
		String fullString = "所有层级可见\b" + "(\b该会员证成员及绑定会员证成员可见\b)";
		int levelStart = 0;
		int levelEnd = "所有层级可见\b".length();
		
		int textColor = getResources().getColor(R.color.common_text_color);
		int descColor = getResources().getColor(R.color.common_item_text_value_color);
		
		SpannableString spanStr = new SpannableString(fullString);
		// The title part runs from 0 to levelEnd in the text colour at 14sp. The description
		// covers the rest of the string, from levelEnd to the end, in the value colour at 12sp.
		spanStr.setSpan(new ForegroundColorSpan(textColor), levelStart, levelEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new AbsoluteSizeSpan(DeviceUtil.sp2px(14)), levelStart, levelEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new ForegroundColorSpan(descColor), levelEnd, levelEnd + "(\b该会员证成员及绑定会员证成员可见\b)".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new AbsoluteSizeSpan(DeviceUtil.sp2px(12)), levelEnd, levelEnd + "(\b该会员证成员及绑定会员证成员可见\b)".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		((TextView) findViewById(R.id.award_level_all_tv)).setText(spanStr);
		
		// The second row uses the same layout, reusing the variables and colours from the first.
		fullString = "只允许第一层级\b" + "(\b该会员证成员可见\b)";
		levelStart = 0;
		levelEnd = "只允许第一层级\b".length();
		
		spanStr = new SpannableString(fullString);
		spanStr.setSpan(new ForegroundColorSpan(textColor), levelStart, levelEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new AbsoluteSizeSpan(DeviceUtil.sp2px(14)), levelStart, levelEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new ForegroundColorSpan(descColor), levelEnd, levelEnd + "(\b该会员证成员可见\b)".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new AbsoluteSizeSpan(DeviceUtil.sp2px(12)), levelEnd, levelEnd + "(\b该会员证成员可见\b)".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		((TextView) findViewById(R.id.award_level_first_tv)).setText(spanStr);
	}
	
	/**
	 * 获取之前选中状态
	 */
	private void restoreSelection() {
		Intent intent = getIntent();
		if (intent != null) {
			levelType = intent.getStringExtra("type");
		}
		// An absent or empty extra falls back to the first option's label.
		if (DataUtil.isEmpty(levelType)) {
			levelType = "所有层级可见";
		}
		// Only an exact match ticks the first row. Any other non-empty value, including unexpected
		// text, ticks the second.
		if (levelType.equals("所有层级可见")) {
			allIcon.setVisibility(View.VISIBLE);
			firstIcon.setVisibility(View.INVISIBLE);
		} else {
			allIcon.setVisibility(View.INVISIBLE);
			firstIcon.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_award_msg_level);
				
		// initViews has to run first, because restoreSelection sets visibility on the icons that
		// initViews looks up.
		initViews();
		restoreSelection();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.award_level_all_llyt:
			allIcon.setVisibility(View.VISIBLE);
			firstIcon.setVisibility(View.INVISIBLE);
			
			levelType = "所有层级可见";
			break;
			
		case R.id.award_level_first_llyt:
			allIcon.setVisibility(View.INVISIBLE);
			firstIcon.setVisibility(View.VISIBLE);
			
			levelType = "只允许第一层级";
			break;

		// Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
		case R.id.app_common_bar_left_iv:
			finish();
			break;
			
		// levelType is non-null at this point, because restoreSelection always fills it and the
		// row clicks only replace it.
		case R.id.app_common_bar_right_iv:
			Intent intent = new Intent();
			intent.putExtra("type", levelType);
			setResult(RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}
	}
}
