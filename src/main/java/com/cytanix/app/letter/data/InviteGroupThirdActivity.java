/*
 * Detail screen for a group letter that is either an invitation to join a group or another user's
 * request to join. onCreate reads the group code, sender code, source, group name, desc and flag
 * from the intent before initViews, because initViews branches on flag and desc. Flag 0 shows the
 * add button; any other value shows the result text. In invite mode the screen also submits a
 * request for group data. Tapping add calls requestJoinGroup, which uses desc to choose between
 * agreeing to an application and agreeing to an invitation.
 */
package com.cytanix.app.letter.data;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.friend.CreditIconHelper;
import com.cytanix.app.letter.data.LetterRequest;
import com.cytanix.app.widgets.BaseActivity2;

/** “群邀请”的三级界面，根据信件的desc区分：
 *	1、desc为MsgTypeInviteGroupAsk：表示邀请入群
 *	2、desc为MsgTypeGroupAsk：表示加群申请*/
public class InviteGroupThirdActivity extends BaseActivity2{
	private ImageView groupHeadImage;
	private TextView groupNameText;
	private TextView verifyMessageText;
	TextView memberCountText;
	private TextView addVerifyMessageText;
	
	/** 为0时显示添加按钮，否则显示处理结果*/
	private int flag;
	/** 群code */
	private long groupCode;
	/**
	 * Read from the "comeFrom" extra (0 when absent) and passed unchanged to both agree calls.
	 */
	private long comeFrom;
	private String desc;
	/**
	 * The "code" extra: the applicant in apply mode and the inviter in invite mode.
	 */
	private long senderCode;
	private Button addButton;
	/**
	 * onCreate overwrites the "" default with getStringExtra, which can return null. Each use goes
	 * through TextUtils.isEmpty, which treats null as empty.
	 */
	private String groupName = "";
	private LetterRequest letterRequest;
	
	private void initViews() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		groupHeadImage = (ImageView) findViewById(R.id.group_head_iv);
		groupNameText = (TextView) findViewById(R.id.group_name_tv);
		verifyMessageText = (TextView) findViewById(R.id.group_verifymessage_et);
		memberCountText = (TextView) findViewById(R.id.group_count_tv);
		addVerifyMessageText = (TextView) findViewById(R.id.group_addverifymessage_et);
		
		// Hidden by default; only the apply branch makes it visible again.
		addVerifyMessageText.setVisibility(View.GONE);
		
		if (flag == 0) {
			// Both branches look up the same button, so addButton is non-null when its listener is
			// set at the end of this method.
			addButton = (Button) findViewById(R.id.group_add_btn);
			addButton.setVisibility(View.VISIBLE);
			findViewById(R.id.result_tv).setVisibility(View.GONE);
		} else {
			addButton = (Button) findViewById(R.id.group_add_btn);
			addButton.setVisibility(View.GONE);
			findViewById(R.id.result_tv).setVisibility(View.VISIBLE);
		}
		
		// A null, empty or unrecognised desc leaves the title and texts as the layout defines
		// them, but the add button still gets its listener.
		if (!TextUtils.isEmpty(desc)) {
			if (desc.equals("MsgTypeGroupAsk")) {
				// 加群申请页面
				((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("申请加群");
				
				addVerifyMessageText.setVisibility(View.VISIBLE);
				findViewById(R.id.gomore_tv).setVisibility(View.VISIBLE);
				findViewById(R.id.detail_rlyt).setOnClickListener(this);
				// In apply mode the header shows the applicant's name and icon, keyed by
				// senderCode, rather than the group.
				CytanixApp.getInfoLoader().setName(groupNameText, senderCode, 1.0F);
				CytanixApp.getInfoLoader().setIcon(groupHeadImage, senderCode, R.drawable.ic_default);
				
				if (!TextUtils.isEmpty(groupName)) {
					verifyMessageText.setText("申请加入群：" + groupName);
				} else {
					// The text holding the numeric group code is set first, and then the same view
					// is passed to setName with that code.
					verifyMessageText.setText("申请加入群：" + groupCode);
					CytanixApp.getInfoLoader().setName(verifyMessageText, groupCode, 0.0F);
				}
				
				// If the "messageremind" extra is absent, string concatenation appends the word
				// null.
				addVerifyMessageText.setText("附加消息：" + getIntent().getStringExtra("messageremind"));
				((TextView)findViewById(R.id.result_tv)).setText("已同意请求");
				
			} else if (desc.equals("MsgTypeInviteGroupAsk")) {
				// 邀请加群页面
				((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("邀请加群");
				
				CytanixApp.getInfoLoader().setIcon(groupHeadImage, groupCode, R.drawable.ic_letter_listitem_group);
				if (!TextUtils.isEmpty(groupName)) {
					groupNameText.setText(groupName);
				} else {
					CytanixApp.getInfoLoader().setName(groupNameText, groupCode, 0.0F);
				}
				
				// Same pattern as in apply mode: the raw inviter code is written first, then the
				// view goes to setName.
				verifyMessageText.setText("邀请人：" + senderCode);
				CytanixApp.getInfoLoader().setName(verifyMessageText, senderCode, 0.0F);
				
				// 请求群的相关消息
				submitJoinInvite();
			}
		}
		
		addButton.setOnClickListener(this);
	}
	
	/**
	 * Called only in invite mode. It puts the group code and two fixed long values under numeric
	 * keys, then submits them through the base activity with a callback that holds this activity.
	 */
	private void submitJoinInvite() {
		CytanixMap param = new CytanixMap();
		param.put(2048, groupCode);
		param.put(739, 1L);
		param.put(-30432, 2L);

		submit(2, 262159, param, new InviteResultCallback(InviteGroupThirdActivity.this));
	}
	
	/** 同意加群申请或邀请 */
	private void requestJoinGroup() {
		// A new LetterRequest is created on every tap of the add button.
		letterRequest = new LetterRequest();
		if (!TextUtils.isEmpty(desc)) {
			// 加群申请
			if (desc.equals("MsgTypeGroupAsk")) {
				letterRequest.agreeGroupApply(senderCode, groupCode, groupName, comeFrom, new ApplyGroupCallback(InviteGroupThirdActivity.this));
			} else { // 邀请入群
				letterRequest.agreeGroupInvite(senderCode, groupCode, comeFrom, new InviteJoinCallback(InviteGroupThirdActivity.this));
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.group_add_btn:
			requestJoinGroup();
			break;
		case R.id.detail_rlyt:
			CreditIconHelper.showDetail(Long.valueOf(senderCode));
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_letter_group_apply);
		
		// 接受信件的主要信息和意图
		Intent intent = getIntent();
		if (intent != null) {
			// Missing long extras default to 0.
			groupCode = intent.getLongExtra("groupCode", 0L);
			comeFrom = intent.getLongExtra("comeFrom", 0L);
			senderCode =  intent.getLongExtra("code", 0L);
			groupName = intent.getStringExtra("groupName");
			// 加群申请 or 被邀请加群
			desc = intent.getStringExtra("desc");
			
			// The default of 0 shows the add button.
			flag = intent.getIntExtra("flag", 0);
		}
		
		// Must run after the extras are read, because it branches on flag, desc and groupName.
		initViews();

	}
}
