/*
 * Shows one award message as a dialog. The constructor parses the message keys from params, loads
 * the stored FaceSaleMessage and fills the layout from it. When no message is found, it shows a
 * toast and clears the showing flag instead of filling the views. The message's isSend value picks
 * the mode: 0 offers a sign-up button wired to ReportClickListener, and 1 shows the awarder-list
 * entry wired to OpenAwarderListener. Both listeners read activity and chatParams back from this
 * dialog, so those two fields are package-visible.
 */
package com.cytanix.app.yuxin.award;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.dialog.FishResources;
import com.cytanix.app.image.ImageLoader2;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.BaseActivity;

public final class AwardDialog extends Dialog {
	
	BaseActivity activity;
	private boolean showing = true;
	ChatParams chatParams;  // 选择领奖者用
	private AbstractEasyMap params;
	
	public AwardDialog(BaseActivity activity, AbstractEasyMap params, ChatParams chatParams) {
		super(activity,R.style.YugongDialogStyle);
		this.activity = activity;
		
		setContentView(R.layout.award_dialog);
		
		this.params = params;
		this.chatParams = chatParams;
		// Each key must hold a numeric string; parseLong and parseShort throw
		// NumberFormatException otherwise, before any view is touched.
		long fish = Long.parseLong(params.getString("scale"));
		long group = Long.parseLong(params.getString("_group"));
		long sender = Long.parseLong(params.getString("surplus_fish"));
		short session = Short.parseShort(params.getString("session"));
		FaceSaleMessage faceSaleMessage = QuanGroupDao.getFaceSaleMessage(this.activity.application, group, fish, session);
		
		if (faceSaleMessage == null) {
			// The toast text differs for the message's sender and for anyone else.
			if (sender == this.activity.application.getUserCode()) {
				this.activity.toast("原颁奖信息被删除，无法颁奖");
			} else {
				this.activity.toast("原颁奖信息被删除，无法报名");
			}
			showing = false;
			return;
		}
		
		TextView content = (TextView) findViewById(R.id.workchat_tv_content); // 标题
		TextView fishType = (TextView) findViewById(R.id.workchat_tv_fishtype); // 鱼种类
		ImageView icon = (ImageView) findViewById(R.id.workchat_iv_head); // 鱼头像
		LinearLayout flyAward = (LinearLayout) findViewById(R.id.fly_award); // 领奖者列表入口
		Button btnGetAward = (Button) findViewById(R.id.btn_getaward); // “领”按钮

		TextView time = (TextView) findViewById(R.id.tv_time);
		TextView people = (TextView) findViewById(R.id.tv_peoplenum);

		byte sex = faceSaleMessage.isSend;
		String strContent = faceSaleMessage.strContent;
		byte fishAction = faceSaleMessage.bAction;
		String strDesc = faceSaleMessage.strDesc;
		int numwant = (int) (faceSaleMessage.longitude);
		int numdone = (int) (faceSaleMessage.duration);

		time.setText(strDesc);
		// Only an iMoney of -1 leaves the button red and enabled; any other value greys it out and
		// disables it.
		if (faceSaleMessage.iMoney == -1) {
			btnGetAward.setBackgroundResource(R.drawable.yuban_btn_red);
		} else {
			btnGetAward.setBackgroundResource(R.drawable.yuban_btn_gray);
			btnGetAward.setEnabled(false);
		}
		String fishTypeText = FishResources.getFishName(fishAction);
		if (null != fishType) {
			fishType.setText(fishTypeText);
		}
		loadIcon(this.activity, icon, FishResources.getFishIconPath(fishAction));
		content.setText(strContent);
		// An isSend other than 0 or 1 leaves both the button and the list entry as the layout
		// defines them.
		if (sex == 0) {
			people.setText(String.valueOf(numwant));// 报名领奖人数
			findViewById(R.id.v_line1).setVisibility(View.GONE);
			findViewById(R.id.v_line2).setVisibility(View.GONE);
			btnGetAward.setVisibility(View.VISIBLE);
			flyAward.setVisibility(View.GONE);
			btnGetAward.setText("领");
			btnGetAward.setOnClickListener(new ReportClickListener(this, group, fish, 
					sender, session, btnGetAward));
		} else if (sex == 1) {
			// Shown as done over wanted, so 2 done of 5 wanted gives "2/5".
			people.setText(numdone + "/" + numwant);// 已领奖领奖人数/总人数
			btnGetAward.setVisibility(View.GONE);
			flyAward.setVisibility(View.VISIBLE);
			flyAward.setOnClickListener(new OpenAwarderListener(this, fish, session, group, sender, numwant));
		}
		
		
	}

	/**
	 * Sets the icon only when the view exists and the path is not blank; any load failure leaves
	 * the current image in place.
	 */
	private static void loadIcon(Context cxt, ImageView view, String path) {
		try {
			if (null != view) {
				if (null != path && !path.trim().equals("")) {
					view.setImageDrawable(ImageLoader2.loadDrawable(cxt, path));
				}
			}
		} catch (Exception e) {
			// 图标加载失败时忽略
		}
	}
	
	/**
	 * Returns the flag rather than the window state: it is true from construction and becomes
	 * false only after a failed message lookup.
	 */
	@Override
	public final boolean isShowing() {
		
		return showing;
	}
	
}
