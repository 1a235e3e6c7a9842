/*
 * Lets a reviewer view and act on a join application passed in as a LetterItem under "applydata".
 * onCreate reads it, creates applyService and calls initViews. initViews fills the title bar and
 * applicant icon and name, and sends a confirm request at once. It then shows name, phone and
 * identity text. For identity kinds other than 3 it also shows the family role and requests
 * building and unit-number details; kind 3 hides the house, family and certification rows. The OK
 * icon resubmits the application fields, and the certification row opens
 * CircleHomeIdentityPicActivity with the application's info map.
 */
package com.cytanix.app.circle.circlehome.apply;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlehome.CircleHomeApplyRequest;
import com.cytanix.app.letter.data.LetterItem;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 处理申请加入请求
 */
public class CirclehomeApplyDisposeActivity extends BaseActivity2 {
	
	private ImageView headView;
	private TextView nicknameView;
	/**
	 * Its info map holds the form fields read by integer key: 256 is shown as the name, 4 as the
	 * phone, 662 as the identity kind, and 338 is also passed on as "landcode".
	 */
	LetterItem applyData;
	/**
	 * Shared by both requestIdentity calls; submitApplyRequest creates its own request object
	 * instead.
	 */
	private CircleHomeApplyRequest applyService;
	String reason;
	
	private void initViews() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("申请加入处理");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		ImageView rightView = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightView.setImageResource(R.drawable.ic_titlebar_ok);
		rightView.setVisibility(View.VISIBLE);
		rightView.setOnClickListener(this);
		
		//资料认证
		findViewById(R.id.home_sumit_identity_llyt).setOnClickListener(this);
		
		if (hasApplyData()) {
			headView = (ImageView) findViewById(R.id.home_apply_head_iv);
			nicknameView = (TextView) findViewById(R.id.home_apply_nickname_tv);
			CytanixApp.getInfoLoader().setIcon(headView, applyData.userId, R.drawable.ic_default);
			CytanixApp.getInfoLoader().setName(nicknameView, applyData.userId, 1.0F);
			// The confirm request goes out as soon as applicant data is shown, before the reviewer
			// taps anything.
			confirmApply();
			((TextView) findViewById(R.id.home_apply_name_tv)).setText(applyData.info.getString(256));
			((TextView) findViewById(R.id.home_apply_phone_tv)).setText(applyData.info.getString(4));
			((TextView) findViewById(R.id.home_identity_tv)).setText(getIdentityName());
			
			// Kind 3 is the "其他人员" case in getIdentityName.
			if (applyData.info.getLong(662) != 3L) {// 其他人员不显示房屋和家庭信息
				((TextView) findViewById(R.id.home_family_role_tv)).setText(getFamilyRoleName());
				// Key 667 is requested as unitKind 0 (building) and key 5377 as unitKind 1 (unit
				// number), matching the requestIdentity javadoc.
				requestIdentity((int) applyData.info.getLong(667), 0);
				requestIdentity((int) applyData.info.getLong(5377), 1);
			} else {
				findViewById(R.id.home_house_name_llyt).setVisibility(View.GONE);
				findViewById(R.id.home_house_num_llyt).setVisibility(View.GONE);
				findViewById(R.id.home_family_role_llyt).setVisibility(View.GONE);
				findViewById(R.id.home_sumit_identity_llyt).setVisibility(View.GONE);
			}
			
			//申请理由
			if (TextUtils.isEmpty(applyData.info.getString(718))) {
				findViewById(R.id.home_apply_session_tv).setVisibility(View.GONE);
			} else {
				((TextView) findViewById(R.id.home_apply_session_tv)).setText("申请理由：" + applyData.info.getString(718));
			}
		}
	}
	
	/**
	 * 请求小区单位内容
	 * @param unitKind 0楼栋，1户号
	 */
	final void requestIdentity(int unitCode, final int unitKind) {
		// Uses the same info key 338 that is later passed on as "landcode"; each callback is given
		// the unitKind it was requested for.
		applyService.request(4, applyData.info.getLong(338), unitCode, false, false, new UnitInfoCallback(this, unitKind));
	}
	
	/**
	 * 确认申请请求
	 */
	private void confirmApply() {
		CytanixMap input = new CytanixMap();
		input.put(48, applyData.userId);
		input.put(-30432, 3L);
		submit(0, 131094, input, new ApplyConfirmCallback(this));
	}
	
	/**
	 * 判断申请数据是否存在
	 */
	private boolean hasApplyData() {
		// Both the item and its info map are checked, because every field read goes through info.
		return applyData != null && applyData.info != null;
	}
	
	
	/**
	 * 提交加入请求
	 */
	private void submitApplyRequest() {
		CircleHomeApplyRequest applyRequest = new CircleHomeApplyRequest();
		// Long fields are narrowed with (int) casts, so values outside the int range wrap.
		applyRequest.submitApply(applyData.userId, applyData.info.getString(256), applyData.info.getString(4), (int)applyData.info.getLong(662), (int)applyData.info.getLong(712), applyData.info.getLong(338), 
				(int)applyData.info.getLong(667), (int)applyData.info.getLong(5377), (int)applyData.info.getLong(5378), (int)applyData.info.getLong(5379), new JoinRequestCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		// Unlike the other screens here, the base handler runs before the switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			if (hasApplyData()) {
				submitApplyRequest();
			}
			
			break;
		case R.id.home_sumit_identity_llyt:
			if (hasApplyData()) {
				Intent intent = new Intent(this, CircleHomeIdentityPicActivity.class);
				// The whole info map is passed as "medias", and CircleHomeIdentityPicActivity
				// builds its picture list from it.
				intent.putExtra("landcode", applyData.info.getLong(338));
				intent.putExtra("medias", applyData.info);
				startActivity(intent);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_home_apply_dispose);
		
		applyData = (LetterItem) getIntent().getSerializableExtra("applydata");
		applyService = new CircleHomeApplyRequest();
		
		initViews();
	}
	
	/**
	 * 身份类型转为显示文字
	 */
	private String getIdentityName() {
		String name = "";
		// Any value outside 0-3 falls to default and shows the same text as 0.
		switch ((int)applyData.info.getLong(662)) {
		case 0:
			name = "租户";
			break;
		case 1:
			name = "业主";
			break;
		case 2:
			name = "业主家属";
			break;
		case 3:
			name = "其他人员";
			break;
		default:
			name = "租户";
			break;
		}
		return name;
	}
	
	/**
	 * 家庭角色转为显示文字
	 */
	private String getFamilyRoleName() {
		String name = "";
		// Any value outside 0-9 falls to default and shows the same text as 0.
		switch ((int)applyData.info.getLong(712)) {
		case 0:
			name = "爷爷";
			break;
		case 1:
			name = "奶奶";
			break;
		case 2:
			name = "外公";
			break;
		case 3:
			name = "外婆";
			break;
		case 4:
			name = "男主人";
			break;
		case 5:
			name = "女主人";
			break;
		case 6:
			name = "儿子";
			break;
		case 7:
			name = "女儿";
			break;
		case 8:
			name = "亲戚";
			break;
		case 9:
			name = "朋友";
			break;
		default:
			name = "爷爷";
			break;
		}
		return name;
	}
}
