/*
 * Shows the detail page of a work organisation identified by the "key_entity_code" extra. onCreate
 * builds the entity, sets up labels, the pull-to-refresh and click targets, then sends the info
 * and membership-status requests, each with its own callback. Package-private methods
 * (requestInfo, refreshPaper, loadStockList, bindAddress, loadStockDetail) use the entity,
 * paperCode and stockLoader fields. onClick routes taps to the map, dialer, website, awards, news
 * pages or the join flow.
 */
package com.cytanix.app.circle.circlework;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.awawds.walls.AwardsWallsActivity;
import com.cytanix.app.chat.media.map.FixedMapActivity;
import com.cytanix.app.circle.circlework.model.CircleWorkEntity;
import com.cytanix.app.circle.circlework.invite.CircleWorkApplyEditActivity;
import com.cytanix.app.mall.CytanixMallActivity;
import com.cytanix.app.mall.MallNavigator;
import com.cytanix.app.stock.StockLoader;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

public class CircleWorkEntityDetailActivity extends BaseActivity2 {

	private StockLoader stockLoader;
	/**
	 * Created in onCreate with only its code set; the other fields such as address, phone, website
	 * and coordinates are read later by onClick.
	 */
	CircleWorkEntity entity;
	PullToRefreshBase pullToRefresh;
	/**
	 * False until set, so before membership is known the detail button goes to joinOrApply.
	 */
	boolean isMember;
	/**
	 * 0 means no news item; onClick shows a toast instead of opening it.
	 */
	long paperCode;
	
	private void bindHeader(int iconType) {
		ImageView iconIv = (ImageView) findViewById(R.id.head_iv);
		CytanixApp.getInfoLoader().setWorkCompanyIcon(iconIv, entity.code, R.drawable.ic_default, iconType);
		TextView tv = (TextView) findViewById(R.id.name_tv);
		CytanixApp.getInfoLoader().setWorkCompanyName(tv, entity.code, 1.0F, iconType);
	}
	
	protected void onDetailClick(){
		if(isMember){
			toast("您已是该组织成员");
		}else{
			joinOrApply(entity.code);
		}
	}
	
	/**
	 * Codes whose CodeUtil type is 2 send an engine request and hand the result to
	 * EntityTypeCallback. Every other code opens the application editor with owner 0 and the code
	 * passed as "company".
	 */
	private void joinOrApply(final long code){
		if(CodeUtil.getType(code) == 2){
			final CytanixString infoBean = CytanixApp.getInfoLoader().getCytanixString(code);
			CytanixMap params = new CytanixMap();
			params.put(48, code);
			params.put(-30432, 4L);
			CytanixApp.getEngineLoader().submit(2, 131084, params, new EntityTypeCallback(this, infoBean, code));
		}else{
			Intent intent = new Intent(this, CircleWorkApplyEditActivity.class);
			intent.putExtra("owner", 0);
			intent.putExtra("company", code);
			startActivity(intent);
		}
	}
	
	final void requestInfo() {
		CytanixMap params = new CytanixMap();
		params.put(368, entity.code);
		CytanixApp.getEngineLoader().submit(
				3,
				2228250, params, new EntityInfoCallback(this));
	}
	
	/**
	 * For type-2 codes the news titles come from a request answered by PaperStockCallback. Other
	 * codes get the fixed labels set here right away.
	 */
	private void loadPaperInfo(){
		if(CodeUtil.getType(entity.code) == 2){
			final CytanixString infoBean = CytanixApp.getInfoLoader().getCytanixString(entity.code);
			CytanixMap params = new CytanixMap();
			params.put(48, entity.code);
			params.put(-30432, 4L);
			CytanixApp.getEngineLoader().submit(0, 131084, params, new PaperStockCallback(this, infoBean));
		}else{
			((TextView)findViewById(R.id.tenet_tv)).setText("特色");
			((TextView)findViewById(R.id.paper_title_tv)).setText("资讯");
			((TextView)findViewById(R.id.record_paper_tv)).setText("历史资讯");
		}
	}
	
	final void refreshPaper() {
		TextView paperTv = (TextView) findViewById(R.id.paper_tv);
		ImageView paperIv = (ImageView) findViewById(R.id.paper_iv);
		CytanixApp.getInfoLoader().setPaperTitle(paperTv, paperIv, entity.code,paperCode);
	}

	/**
	 * stockLoader is created in onCreate, so this and loadStockDetail only work after onCreate has
	 * run.
	 */
	final void loadStockList() {
		stockLoader.query(entity.code, 0L, 4, new EntityDetailCallback(this));
	}

	final void bindAddress() {
		TextView adressTv = (TextView) findViewById(R.id.address_tv);
		// address_tv only gets its click listener here, so the map tap in onClick does nothing
		// until bindAddress has been called.
		adressTv.setOnClickListener(this);
		adressTv.setText(entity.address);
	}

	final void loadStockDetail() {
		stockLoader.requestStockDetail(entity.code, new EntityStatusCallback(this));
	}
	
	private void requestStatus() {
		CytanixMap params = new CytanixMap();
		params.put(-30432, 2L);
		params.put(368, entity.code);
		CytanixApp.getEngineLoader().submit(2, 2228234, params, new EntityMemberCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_entity_detail);
		
		entity = new CircleWorkEntity();
		entity.code = this.getIntent().getLongExtra("key_entity_code", 0L);
		findViewById(R.id.awards_llyt).setOnClickListener(this);
		// entity must exist before this and bindHeader, since both read entity.code.
		loadPaperInfo();
		
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("组织详情");
		
		pullToRefresh = (PullToRefreshBase) findViewById(R.id.pull_base);
		pullToRefresh.setPullLoadEnabled(false);
		pullToRefresh.setOnRefreshListener(new PullRefreshCallback(this));
		
		bindHeader(4);
		
		stockLoader = new StockLoader();
		requestInfo();
		// Both requests go out together; nothing here orders their replies.
		requestStatus();
		
		findViewById(R.id.phone_lly).setOnClickListener(this);
		findViewById(R.id.official_website_lly).setOnClickListener(this);
		findViewById(R.id.paper_rly).setOnClickListener(this);
		findViewById(R.id.detail_btn).setOnClickListener(this);
		findViewById(R.id.record_paper_lly).setOnClickListener(this);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address_tv:
			String addressName = entity.address;
			// Coordinates are kept as integers scaled by 1e6, so 31230000 becomes 31.23. The map
			// opens only when both values are non-zero.
			double latitude = (double) entity.latitude / 1E6;
			double longitude = (double) entity.longitude / 1E6;
			if(longitude != 0 && latitude != 0){
				Intent intent = new Intent(CircleWorkEntityDetailActivity.this, FixedMapActivity.class);
				intent.putExtra("double_lng", longitude);
				intent.putExtra("double_lat", latitude);
				intent.putExtra("addressName", addressName);
				startActivity(intent);
			}
			break;
		case R.id.official_website_lly:
			if(TextUtils.isEmpty(entity.website)){
				toast("该" + mApplication.getEntityIssuer().entityTypeName + "暂无设置官网");
			}else{
				CytanixMallActivity.start(CircleWorkEntityDetailActivity.this, CytanixMallActivity.class, null, entity.website, null);
			}
			break;
		case R.id.phone_lly:
			if(TextUtils.isEmpty(entity.phone)){
				toast("该" + mApplication.getEntityIssuer().entityTypeName + "暂无电话号码");
			}else{
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + entity.phone));
				startActivity(intent);
			}
			
			break;
		case R.id.awards_llyt:
			AwardsWallsActivity.start(this, entity.code);
			break;
		case R.id.paper_rly:
			if(paperCode == 0L)
				toast("该" + mApplication.getEntityIssuer().entityTypeName + "暂无资讯");
			else
				MallNavigator.open(this, entity.code, paperCode, 1);
			break;
		case R.id.record_paper_lly:
			// Opens the news list with no particular item selected (0) and mode 7, while paper_rly
			// above uses mode 1 with the current paperCode.
			MallNavigator.open(this, entity.code, 0L, 7);
			break;
		case R.id.detail_btn:
			onDetailClick();
			break;
		case R.id.app_common_bar_left_iv: 
			finish();
			break;
		default:
			break;
		}
	}
}
