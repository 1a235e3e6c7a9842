/*
 * Detail screen that reads the target account and sale type from the intent, hides the number
 * field and labels the submit button 买友. The submit click goes through BuyDetailClickListener and
 * checkAndBuy. checkAndBuy either toasts that the person is already listed or starts BuyAsyncTask,
 * showing BuyFriendDialog first while the buyfriend preference is false.
 */
package com.cytanix.app.yuxin.tradefri;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.YuyouDetailGeneralActivity;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.NewFriendHelper;

public class YuyouBuyDetailActivity extends YuyouDetailGeneralActivity {
	
	long accountCode;
	int saleType;
	
	@Override
	protected void setRightBtn() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// The key is "senercode"; 0 or a missing extra means no account, and the screen closes.
		accountCode = intent.getLongExtra("senercode", 0);
		if (accountCode == 0) {
			toast("帐号出错");
			finish();
		} else {
			saleType = intent.getIntExtra("saleType", 0);
			pullview.findViewById(R.id.tv_yuyou_detail_number).setVisibility(View.GONE);
		}
	}

	@Override
	protected View.OnClickListener getSubmitClickListener(int type) {
		return new BuyDetailClickListener(this);
	}

	@Override
	protected String getSubmitText(int type) {
		return "买友";
	}

	
	final void startBuy() {
		startNet(2, new BuyAsyncTask(this));
	}
	
	/**
	 * 已在好友、浮友或新友列表中时提示，否则买友（未设置过时先弹出确认框）
	 */
	static void checkAndBuy(YuyouBuyDetailActivity activity) {
		// Checks run in order getRecordTempCount, getRecordTempFloatCount and isNewFriend on
		// lCode, so the first list that holds the account decides the toast.
		if (FriendDataHelper.getRecordTempCount(activity.application, activity.lCode) > 0) {
			activity.toastNow("该好友已经存在你的好友列表里");
		} else if (FriendDataHelper.getRecordTempFloatCount(activity.application, activity.lCode) > 0) {
			activity.toastNow("该好友已经存在你的浮友列表里");
		} else if (NewFriendHelper.isNewFriend(activity.application, activity.lCode)) {
			activity.toastNow("该好友已经存在你的新友列表里");
		} else if (!activity.getSharedPreferences("buyfriend", 0).getBoolean("buyfriend", false)) {
			BuyFriendDialog dialog = new BuyFriendDialog(activity, new BuyDetailActionCallback(activity));
			dialog.setTypeHint(activity.saleType);
			dialog.show();
		} else {
			activity.startBuy();
		}
	}
}
