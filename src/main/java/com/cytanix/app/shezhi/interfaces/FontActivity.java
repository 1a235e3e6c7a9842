/*
 * Lets the user pick one of four text-size levels from four rows, marks the chosen row's indicator
 * and saves a code for the choice through SettingsStore.saveLastTime under key 9. onCreate sizes
 * four sample labels from one dimension resource and registers the rows and the back button with
 * this activity. It then preselects the row that matches the scale ExpressionSpanHelper currently
 * reports. Every click goes from onClick into setFontSize, which treats the clicked view's ID as
 * the choice and also handles the back button by finishing.
 */
package com.cytanix.app.shezhi.interfaces;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.utils.ExpressionSpanHelper;

/**
 * 字体大小设置
 * 
 */
public class FontActivity extends CytanixActivity {


	private TextView titleView;
	private TextView smallTag;
	private TextView middleTag;
	private TextView bigTag;
	private TextView hugeTag;

	/**
	 * 设置字体大小
	 * @param direction
	 * 被点击控件的ID
	 */
	private void setFontSize(int direction) {
		// The four indicators are looked up on each call rather than kept in fields, so the method
		// works as soon as the layout is set.
		ImageView ivSmall = (ImageView) findViewById(R.id.shezhi_iv_small);
		ImageView ivMiddle = (ImageView) findViewById(R.id.shezhi_iv_middle);
		ImageView ivBig = (ImageView) findViewById(R.id.shezhi_iv_big);
		ImageView ivHuge = (ImageView) findViewById(R.id.shezhi_iv_huge);
		// Each row case marks its own indicator as pressed and the other three as normal, then
		// stores a code: small 1, middle 0, big 2, huge 3. An ID that matches no case changes
		// nothing.
		switch (direction) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.rlyt_small:
			ivSmall.setBackgroundResource(R.drawable.btn_shezhi_sex_press);
			ivMiddle.setBackgroundResource(R.drawable.btn_shezhi_sex_normal);
			ivBig.setBackgroundResource(R.drawable.btn_shezhi_sex_normal);
			ivHuge.setBackgroundResource(R.drawable.btn_shezhi_sex_normal);
			SettingsStore.saveLastTime(this, 9, 1);
			break;
		case R.id.rlyt_middle:
			ivSmall.setBackgroundResource(R.drawable.btn_shezhi_sex_normal);
			ivMiddle.setBackgroundResource(R.drawable.btn_shezhi_sex_press);
			ivBig.setBackgroundResource(R.drawable.btn_shezhi_sex_normal);
			ivHuge.setBackgroundResource(R.drawable.btn_shezhi_sex_normal);
			SettingsStore.saveLastTime(this, 9, 0);
			break;
		case R.id.rlyt_big:
			ivSmall.setBackgroundResource(R.drawable.btn_shezhi_sex_normal);
			ivMiddle.setBackgroundResource(R.drawable.btn_shezhi_sex_normal);
			ivBig.setBackgroundResource(R.drawable.btn_shezhi_sex_press);
			ivHuge.setBackgroundResource(R.drawable.btn_shezhi_sex_normal);
			SettingsStore.saveLastTime(this, 9, 2);
			break;
		case R.id.rlyt_huge:
			ivSmall.setBackgroundResource(R.drawable.btn_shezhi_sex_normal);
			ivMiddle.setBackgroundResource(R.drawable.btn_shezhi_sex_normal);
			ivBig.setBackgroundResource(R.drawable.btn_shezhi_sex_normal);
			ivHuge.setBackgroundResource(R.drawable.btn_shezhi_sex_press);
			SettingsStore.saveLastTime(this, 9, 3);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The view ID is passed straight through, so back-button and row clicks share one
		// dispatch.
		setFontSize(v.getId());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_font_activity);

		titleView = (TextView) findViewById(R.id.app_tv_barname);
		titleView.setText(R.string.shezhi_font);

		RelativeLayout rlytSmall = (RelativeLayout) findViewById(R.id.rlyt_small);
		RelativeLayout rlytMiddle = (RelativeLayout) findViewById(R.id.rlyt_middle);
		RelativeLayout rlytBig = (RelativeLayout) findViewById(R.id.rlyt_big);
		RelativeLayout rlytHuge = (RelativeLayout) findViewById(R.id.rlyt_huge);
		
		rlytSmall.setOnClickListener(this);
		rlytMiddle.setOnClickListener(this);
		rlytBig.setOnClickListener(this);
		rlytHuge.setOnClickListener(this);

		findViewById(R.id.app_iv_back).setOnClickListener(this);

		smallTag = (TextView) findViewById(R.id.font_tv_small_tag);
		middleTag = (TextView) findViewById(R.id.font_tv_middle_tag);
		bigTag = (TextView) findViewById(R.id.font_tv_big_tag);
		hugeTag = (TextView) findViewById(R.id.font_tv_huge_tag);
		// Sizes are set in pixels from the resource dimension. For example, a base of 40px gives
		// 32, 40, 48 and 60px for the four labels.
		float baseSize = getResources().getDimension(R.dimen.yuxin_chat_content_text_size);
		smallTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSize*0.8f);
		middleTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSize);
		bigTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSize*1.2f);
		hugeTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSize*1.5f);

		// The preselection goes through setFontSize, so opening the screen also saves the code
		// again. If none of the four scale checks matches, no row is marked and nothing is saved.
		if (ExpressionSpanHelper.isSmallScale(this)) {
			setFontSize(R.id.rlyt_small);
		} else if(ExpressionSpanHelper.isNormalScale(this)) {
			setFontSize(R.id.rlyt_middle);
		} else if(ExpressionSpanHelper.isLargeScale(this)) {
			setFontSize(R.id.rlyt_big);
		} else if(ExpressionSpanHelper.isExtraLargeScale(this)) {
			setFontSize(R.id.rlyt_huge);
		}
	}

}
