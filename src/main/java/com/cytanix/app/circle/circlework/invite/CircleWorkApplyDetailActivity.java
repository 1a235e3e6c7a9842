/*
 * An invitation detail screen that shows the inviting owner and the target entity taken from the
 * "owner", "company" and "CycleType" extras. For CycleType 2 it loads the work organisation's
 * icon, name and details and checks membership. The apply button then either refuses when isMember
 * is true or calls applyToCompany. For CycleType 3 it shows the entity as an ordinary one, loads
 * apply info and hands applying to CircleHomeApplyActivity. Any other type shows only the owner,
 * and the apply button does nothing.
 */
package com.cytanix.app.circle.circlework.invite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlehome.CircleHomeApplyRequest;
import com.cytanix.app.circle.circlehome.apply.CircleHomeApplyActivity;
import com.cytanix.app.circle.circlework.api.CircleWorkApi;
import com.cytanix.app.widgets.BaseActivity2;

public class CircleWorkApplyDetailActivity extends BaseActivity2{

	/**
	 * Passed on to CircleWorkApplyEditActivity when applying needs the name-and-phone form.
	 */
	long ownerId;
	long companyId;//申请加入的组织id
	/**
	 * Defaults to false, so until it becomes true the apply button proceeds for type 2.
	 */
	boolean isMember;

	private int cycleType;
	ImageView entityTypeIv;
	private ImageView companyBgIv;
	
	private void initViews() {
		((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("邀请详情");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		CytanixApp.getInfoLoader().setIcon((ImageView)findViewById(R.id.apply_company_owner_head_iv), ownerId);
		CytanixApp.getInfoLoader().setName((TextView)findViewById(R.id.apply_company_owner_tv), ownerId, 1.0f);
		
		//申请按钮
		findViewById(R.id.apply_btn).setOnClickListener(this);
		companyBgIv = (ImageView) findViewById(R.id.company_bg_iv);
		entityTypeIv = (ImageView) findViewById(R.id.entity_type_iv);

		switch (cycleType) {
		case 2:
			CytanixApp.getInfoLoader().setWorkCompanyIcon((ImageView)findViewById(R.id.apply_company_iv), companyId,R.drawable.ic_default);
			CytanixApp.getInfoLoader().setWorkCompanyName((TextView)findViewById(R.id.apply_company_tv), companyId, 1.0f);
			// The reply for this organisation goes to CompanyLoadCallback; loadMembership is
			// started right after.
			new CircleWorkApi().request(4, companyId, new CompanyLoadCallback(this));
			loadMembership();
			break;
		case 3:
			CytanixApp.getInfoLoader().setIcon((ImageView)findViewById(R.id.apply_company_iv), companyId,R.drawable.ic_default);
			CytanixApp.getInfoLoader().setName((TextView)findViewById(R.id.apply_company_tv), companyId, 1.0f);
			loadApplyInfo();
			break;

		default:
			break;
		}

	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.apply_btn:
			switch (cycleType) {
			case 2:
				if(isMember){
					toast("您已是该组织成员");
				}else{
					applyToCompany(companyId);
				}
				break;
			case 3:
				CircleHomeApplyActivity.launch(this, "", companyId);
				break;

			default:
				break;
			}
			
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initViews because every branch there looks up views, and the
		// extras are read first because the branches switch on cycleType.
		setContentView(R.layout.activity_circle_work_apply_detail);
		
		Intent intent = getIntent();
		ownerId = intent.getLongExtra("owner", 0);
		companyId = intent.getLongExtra("company", 0);
		// Missing extras default to 0, and a cycleType of 0 takes the default branch in both
		// switches.
		cycleType = intent.getIntExtra("CycleType", 0);
		
		initViews();
		
	}
	
	/**
	 * 申请加入公司/组织
	 * @param company
	 */
	private void applyToCompany(final long company){
		// When CodeUtil reports type 2, the request is sent directly, with the entity's
		// CytanixString captured now for the callback. Any other id opens the edit form to collect
		// a real name and phone.
		if (CodeUtil.getType(company) ==2) {
			CytanixString cytanixString = CytanixApp.getInfoLoader().getCytanixString(company);
			CytanixMap map = new CytanixMap();
			map.put(48, company);
			map.put(-30432, 4L);
			CytanixApp.getEngineLoader().submit(2, 131084, map, new ApplyDetailSubmitCallback(this, cytanixString, company));
		} else {
			Intent intent = new Intent(this, CircleWorkApplyEditActivity.class);
			intent.putExtra("owner", ownerId);
			intent.putExtra("company", company);
			startActivity(intent);
		}
	}
	
	/**
	 * Used only for CycleType 3; InviteCountCallback receives the result.
	 */
	private void loadApplyInfo() {
		CircleHomeApplyRequest circleHomeApplyRequest=new CircleHomeApplyRequest();
		circleHomeApplyRequest.request(4, 2, new InviteCountCallback(this));
	}
	
	/**
	 * Queries membership for companyId; MembershipCallback receives the answer.
	 */
	private void loadMembership() {
		CytanixMap map = new CytanixMap();
		map.put(-30432, 2L);
		map.put(368, companyId);
		CytanixApp.getEngineLoader().submit(2, 2228234, map, new MembershipCallback(this));
	}
}
