/*
 * Shows a gift to be claimed from a scanned code and loads its product image. onCreate runs
 * initData, initCompenonts and initListener in that order. initData reads the intent extras and
 * two settings flags, initCompenonts hides the action buttons unless one flag is 1, and
 * initListener starts request 0. netaOperation loads the product image for request 0 and sends the
 * claim for any other value, and in both cases posts the result code to the GiftResultHandler.
 */
package com.cytanix.app.shezhi.result;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.broadcast.PayloadRequest;
import com.cytanix.util.broadcast.ProductInfoHandler;
import com.cytanix.util.broadcast.RecordSync;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.facespot.FacespotRecord;

import java.util.ArrayList;

/**
 * 领取礼物结果页
 * 
 */
public class GiftResultActivity extends CytanixActivity {

	ScrollView contentSv;
	ImageView petIv;
	TextView nameTv;
	TextView gTv;
	LinearLayout btnLyt;
	LinearLayout contentFy;

	TextView dateTv;

	Bitmap bitmap;

	private Button cancelBtn;
	private Button codeBtn;
	private ImageView app_iv_back;

	GiftResultFailFragment mFailFragment;
	private FragmentManager mFragmentManager;
	FragmentTransaction mFragmentTransaction;

	TextView permissionTv;

	int iTarget;
	String productName;
	String sdate = "";
	long playerCode;
	long giftCode;
	private long baseCode;
	private byte[] macArray;

	private PayloadRequest operationGift;
	private ProductInfoHandler operationProductBase;
	/**
	 * Both flags are read from SettingsStore in initData and decide button visibility in
	 * initCompenonts.
	 */
	private int saleman;
	private int testMode;

	private Handler handler;

	protected void initCompenonts() {

		this.app_iv_back = (ImageView) findViewById(R.id.app_iv_back);
		this.contentSv = (ScrollView) findViewById(R.id.sv_content);
		this.petIv = (ImageView) findViewById(R.id.hot_item_iv_pet);
		this.nameTv = (TextView) findViewById(R.id.hot_item_tv_name);
		this.gTv = (TextView) findViewById(R.id.hot_item_tv_g);
		this.dateTv = (TextView) findViewById(R.id.tv_date);
		this.btnLyt = (LinearLayout) findViewById(R.id.lyt_btn);
		this.codeBtn = (Button) findViewById(R.id.btn_to_code);
		this.cancelBtn = (Button) findViewById(R.id.btn_to_cancel);
		contentFy = (LinearLayout) findViewById(R.id.lyt_content);
		permissionTv = (TextView) findViewById(R.id.tv_no_permission);

		// The buttons stay visible only when saleman or testMode is 1. Otherwise they are removed
		// and the merchant-only note is shown.
		if (saleman != 1 && testMode != 1) {
			btnLyt.setVisibility(View.GONE);
			permissionTv.setText("(此二维码仅限商户使用)");
		}

	}

	protected void initData() {

		// Extras are read first because request 0 later needs baseCode.
		initExtraData();
		saleman = SettingsStore.getLastTime(application, 58L);
		testMode = SettingsStore.getLastTime(application, 43L);

		operationGift = new PayloadRequest(application);
		operationProductBase = new ProductInfoHandler(application);
		mFragmentManager = getSupportFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		mFailFragment = new GiftResultFailFragment();
		// The fail fragment gets its callback here, before it is ever shown.
		mFailFragment.setListener(new CaptureLaunchCallback(this));

		handler = new GiftResultHandler(this);
	}

	protected void initListener() {

		app_iv_back.setOnClickListener(new BackClickListener(this));
		codeBtn.setOnClickListener(new CodeClickListener(this));
		cancelBtn.setOnClickListener(new CancelClickListener(this));
		// Request 0, the image load, starts only after all listeners are in place.
		startNetaOperation(4, 0);
	}

	private void initExtraData() {

		Intent intent = getIntent();
		this.playerCode = intent.getLongExtra("code", 0);
		this.giftCode = intent.getLongExtra("groupCode", 0);
		// The mask clears bits 19 to 33 of giftCode, e.g. 0x180001 becomes 0x1. The result keys
		// the product image lookup.
		this.baseCode = this.giftCode & ~0x3fff80000L;
		this.iTarget = intent.getIntExtra("flag", 0);
		this.productName = intent.getStringExtra("info");

		macArray = intent.getByteArrayExtra("raw");
		// sdate keeps its empty default when the extra is absent. macArray is null when "raw" is
		// missing, and playerCode and giftCode default to 0.
		if (null != intent.getStringExtra("position")) {
			sdate = intent.getStringExtra("position");
		}

	}

	/**
	 * 获取本人角色
	 * */
	private long getRoleEntityCode() {
		long entityCode = 0;

		// 先从本地获取
		ArrayList<FacespotRecord> data = FriendDataHelper.getRoleParamByRole(application, 4099);

		// Local records come first, and a fetch is made only when none are stored. The first
		// record's code is used, and 0 is returned when both sources are empty.
		if (data == null || data.size() <= 0) {
			// 本地没有时再加载
			ArrayList<FacespotRecord> facespotRecords = new ArrayList<FacespotRecord>();
			new RecordSync(application).fetchFaceSpots(facespotRecords, 4099);
			if (facespotRecords.size() > 0) {
				entityCode = facespotRecords.get(0).code;
			}
		} else {
			entityCode = data.get(0).code;
		}
		return entityCode;
	}

	@Override
	protected Object netaOperation(Object request) {
		int cmd = (Integer) request;

		int result;

		if (cmd == 0) {

			// A cached image path is decoded directly. When there is none, the product is loaded
			// first and the path looked up again.
			String path = AppStorage.getProductPath(application, baseCode, 1);
			if (path != null) {
				bitmap = BitmapUtils.decodeFile(path);

			} else {
				operationProductBase.loadProduct(baseCode, 1);
				bitmap = BitmapUtils.decodeFile(AppStorage.getProductPath(application, baseCode, 1));
			}

			Message msg = new Message();
			// -10 marks the image-loaded message on the handler and is also the return value.
			msg.what = -10;
			handler.sendMessage(msg);
			result = -10;
		} else {

			long roleEntityCode = getRoleEntityCode();
			// Without a role entity the claim is not sent, and -11 is reported instead.
			if (roleEntityCode == 0) {
				result = -11;
			} else {
				result = operationGift.sendPayload(playerCode, giftCode, roleEntityCode, macArray);
			}

			Message msg = new Message();
			msg.what = result;
			handler.sendMessage(msg);
		}

		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// initData must come before initCompenonts because the flags it reads decide button
		// visibility. initListener goes last because it starts the first request.
		setContentView(R.layout.code_load);
		initData();
		initCompenonts();
		initListener();
	}

}
