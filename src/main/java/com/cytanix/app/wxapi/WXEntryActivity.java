package com.cytanix.app.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.struct.record.AdRecord;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * Shares an entity's paper to WeChat Moments ("EntityCode", "Status" extras): WxShareTask loads
 * the paper and sends it. WeChat's answer is broadcast under this class's name with "Ret" = its
 * error code (0 = shared), which the card screen waits for.
 */
public class WXEntryActivity extends CytanixActivity implements IWXAPIEventHandler {

	AdRecord record;
	long entityCode;
	int playerStatus;
	WxApiHelper wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		entityCode = getIntent().getLongExtra("EntityCode", 0);
		playerStatus = getIntent().getIntExtra("Status", 0);
		wxApi = new WxApiHelper(this);
		wxApi.handleIntent(getIntent(), this);
		startNet(2, new WxShareTask(this));
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Intent intent = new Intent("com.cytanix.app.wxapi.WXEntryActivity");
		intent.putExtra("Ret", resp.errCode);
		sendBroadcast(intent);
		finish();
	}
}
