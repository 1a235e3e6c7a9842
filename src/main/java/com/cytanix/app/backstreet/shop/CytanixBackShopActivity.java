/*
 * Extends the web shop page with native buttons chosen by whose shop is shown. A visitor gets a
 * group-chat and a street-session button. When the shop code equals mApplication.getAccountCode(),
 * the owner instead gets goods, income and business controls, and a shop-info request is sent.
 * groupCode, streetCode and shopList stay null until fetched through
 * CytanixApp.getEngineLoader().submit, each request carrying a callback built around this
 * activity. Once a code is set, 0 means the shop has no group or street. The package-visible
 * methods are the ones those callback objects can reach.
 */
package com.cytanix.app.backstreet.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.backstreet.PatrolDialog;
import com.cytanix.app.chat.ChatActivity;
import com.cytanix.app.chat.model.ChatParam;
import com.cytanix.app.widgets.dialog.ConfirmDialog;
import com.cytanix.app.widgets.webview.CytanixWebActivity;

import java.util.ArrayList;

/**
 * Web活动窗口, 用于显示Web页
 */
public class CytanixBackShopActivity extends CytanixWebActivity {

	/**
	 * Null until fetched; after that, 0 means the owner has no street and any other value opens a
	 * street chat.
	 */
	Long streetCode;
	/**
	 * Null until fetched; 0 means the shop has no group yet, and any other value is used to enter
	 * the group.
	 */
	Long groupCode;
	
	private long shopCode;
	/**
	 * Null means the shop list has not been requested yet; an empty list blocks opening for
	 * business and explains a missing group.
	 */
	ArrayList shopList;
	/**
	 * Looked up lazily in updateBusinessButton; it stays null until a non-null state is passed
	 * there.
	 */
	private Button businessButton;

	@Override
	protected void initContentView() {
		// A missing bundle or a code of 0 both end in a "data error" toast and finish, and no
		// layout is set.
		Bundle bundle = getIntent().getBundleExtra("inent_web_view_bundel_key");
		if (null != bundle) {
			shopCode = bundle.getLong("code", 0L);
			if(shopCode == 0L) {
				ToastUtil.toast("数据错误");
				finish();
			} else {
				setContentView(R.layout.activity_cytanix_backshop_web);
				
				Button chatButton = (Button) findViewById(R.id.btn_chat);
				chatButton.setVisibility(View.VISIBLE);
				chatButton.setOnClickListener(this);
				// Another user's shop: chat is labelled as joining the group, and the session
				// button is shown in place of the owner tools.
				if(shopCode != mApplication.getAccountCode()) {
					chatButton.setText("进群聊天");
					Button sessionButton = (Button) findViewById(R.id.btn_session);
					sessionButton.setVisibility(View.VISIBLE);
					sessionButton.setOnClickListener(this);
				} else {
					// Only the owner's own shop sends the shop-info request.
					loadShopInfo();
					
					chatButton.setText("我的店群");
					
					View goodsButton = findViewById(R.id.btn_goods);
					goodsButton.setVisibility(View.VISIBLE);
					goodsButton.setOnClickListener(this);
					
					View incomeButton = findViewById(R.id.btn_income);
					incomeButton.setVisibility(View.VISIBLE);
					incomeButton.setOnClickListener(this);
				}
			}
		} else {
			ToastUtil.toast("数据错误");
			finish();
		}
	}
	
	/**
	 * x and y go under keys 177 and 178; the start flag is not sent but handed to
	 * UploadLocationCallback.
	 */
	final void uploadLocation(long x, long y, boolean start) {
		CytanixMap entity = new CytanixMap();
		entity.put(177, x);
		entity.put(178, y);

		CytanixApp.getEngineLoader().submit(1, 3735585, entity, new UploadLocationCallback(this, start));
	}
	
	/**
	 * Null hides the button if it was ever shown. true labels it 关闭营业 (close business) and false
	 * labels it 开始营业 (start business). onClick reads this label back to decide what a tap means,
	 * so the label is the only record of the current state.
	 */
	final void updateBusinessButton(Boolean situation) {
		if(situation == null) {
			if(businessButton != null)
				businessButton.setVisibility(View.GONE);
			
			return;
		}

		if(businessButton == null) {
			businessButton = (Button) findViewById(R.id.btn_business);
			businessButton.setVisibility(View.VISIBLE);
			businessButton.setOnClickListener(this);
		}

		if(situation) {
			businessButton.setText("关闭营业");
		} else {
			businessButton.setText("开始营业");
		}
	}
	
	private void loadShopInfo() {
		CytanixMap entity = new CytanixMap(); 
		entity.put(660, 130L);
		CytanixApp.getEngineLoader().submit(2, 3735553, entity, new ShopInfoCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_business:
			{
				// When the shop is open, closing needs confirmation; otherwise the start-business
				// flow runs straight away.
				if("关闭营业".equals(businessButton.getText().toString())) {
					ConfirmDialog confirmDialog = new ConfirmDialog(this, 1);
					confirmDialog.setMessage("关闭营业后，您的商店不在被显示，确定要关闭吗？");
					confirmDialog.setCancelText("取消");
					confirmDialog.setConfirmText("确定");
					confirmDialog.setOnConfirmListener(new CloseBusinessListener(this, confirmDialog));
				} else {
					toggleBusiness();
				}
			}
			break;

		case R.id.btn_chat:
			{
				// Until groupCode is set, each tap requests the group for this shop code; once it
				// is set, taps go straight to openChat.
				if(groupCode == null) {
					CytanixMap entity = new CytanixMap();
					entity.put(48, shopCode);
					CytanixApp.getEngineLoader().submit(1, 3735584, entity, new ShopGroupCallback(this));
				} else {
					openChat();
				}
			}
			break;

		case R.id.btn_session:
			{
				checkStreet();
			}
			break;

		case R.id.btn_goods:
			toast("功能正在建设中");
			break;

		case R.id.btn_income:
			startActivity(new Intent(this, BackShopIncomeActivity.class));
			break;

		default:
			break;
		}
	}
	
	/**
	 * Needs groupCode to be non-null. A non-zero code enters the group. With 0, a visitor is told
	 * the shop has no group yet, while the owner goes on to check for a shopfront.
	 */
	final void openChat() {
		if(groupCode != 0) {
			enterGroup();
		} else {
			if(shopCode != mApplication.getAccountCode()) {
				toast("该店还未创建群");
				return;
			}

			checkShopGroup();
		}
	}
	
	/** 显示开始营业对话框 */
	private void toggleBusiness() {
		// Reuses the shop list if it is already loaded; otherwise it requests the list with
		// RentShopForBusinessCallback.
		if (shopList != null)
			showStartBusinessDialog();
		else {
			CytanixMap entity = new CytanixMap();
			entity.put(660, 1L);
			CytanixApp.getEngineLoader().submit(2, 3735555, entity, new RentShopForBusinessCallback(this));
		}
	}
	
	/**
	 * Needs shopList to be non-null. With at least one shop, the user confirms before location is
	 * uploaded; with none, a dialog says a shopfront must be bought or rented first and offers
	 * help.
	 */
	final void showStartBusinessDialog() {
		if (shopList.size() > 0) {
			ConfirmDialog confirmDialog = new ConfirmDialog(CytanixBackShopActivity.this, 2);
			confirmDialog.setMessage("开始营业将上传您的定位，附近人将能进入您的商店挑选商品");
			confirmDialog.setSubMessage("注:24小时定位将清除，需重新营业");
			confirmDialog.setCancelText("取消");
			confirmDialog.setConfirmText("确定");
			confirmDialog.setOnConfirmListener(new StartBusinessListener(this, confirmDialog));
		} else {
			PatrolDialog patrolDialog = new PatrolDialog(CytanixBackShopActivity.this, 0);
			patrolDialog.setMessage("您还未购买/租铺面，拥有铺面后才能开始营业。");
			patrolDialog.setButtonText("查看帮助");
			patrolDialog.setOnButtonClickListener(new BusinessHelpListener(this, patrolDialog));
		}
	}
	
	/**
	 * Sends the same shop-list request as toggleBusiness, but with a callback for the group case.
	 */
	private void checkShopGroup() {
		if (shopList != null)
			showGroupMissing();
		else {
			CytanixMap entity = new CytanixMap();
			entity.put(660, 1L);
			CytanixApp.getEngineLoader().submit(2, 3735555, entity, new RentShopForGroupCallback(this));
		}
	}
	
	private void enterGroup() {
		CytanixMap entity = new CytanixMap();
		entity.put(-30432, 2L);
		// Needs groupCode to be non-null; its value goes under key 2048.
		entity.put(2048, groupCode.longValue());
		CytanixApp.getEngineLoader().submit(1, 262147, entity, new EnterGroupCallback(this));
	}
	
	/**
	 * Needs shopList to be non-null. No shops means the group cannot exist yet; with shops, the
	 * group simply was not found.
	 */
	final void showGroupMissing() {
		if (shopList.size() < 1) {
			PatrolDialog patrolDialog = new PatrolDialog(CytanixBackShopActivity.this, 0);
			patrolDialog.setMessage("您还未购买/租铺面，拥有铺面后系统自动创建您的店群");
			patrolDialog.setButtonText("查看帮助");
			patrolDialog.setOnButtonClickListener(new GroupHelpListener(this, patrolDialog));
		} else {
			ToastUtil.toast("未找到该店群");
		}
	}
	
	/**
	 * Needs streetCode to be non-null. The chat targets the shop code within that street.
	 */
	final void openStreetChat() {
		if (streetCode != 0) {
			Intent intent = new Intent(this, ChatActivity.class);
			ChatParam param = new ChatParam();
			param.targetCode = shopCode;
			param.streetCode = streetCode;
			intent.putExtra("ChatParam", param);
			startActivity(intent);
		} else {
			toast("该店主暂无街道");
		}
	}
	
	private void checkStreet() {
		// The street is fetched only while streetCode is null. Key 660 is sent as 128L here and as
		// 130L in loadShopInfo, both with request 3735553.
		if (streetCode != null)
			openStreetChat();
		else {
			CytanixMap entity = new CytanixMap();
			entity.put(660, 128L);
			CytanixApp.getEngineLoader().submit(1, 3735553, entity, new StreetCallback(this));
		}
	}

}
