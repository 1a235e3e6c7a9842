/*
 * Shows the flower-exchange result of a scanned code and submits it with an optional share
 * message. onCreate checks the serialized FacespotSubmit passed as the "info" extra, then fills
 * the title and reward text from its spot fields. The submit button starts request 11.
 * netaOperation writes the player code, share flag and message into that same object, sends it,
 * and records scan history when the result is 0. netaOperationRet then turns the result code into
 * a toast, the shortage dialog or closing the page.
 */
package com.cytanix.app.shezhi.result;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.YuyouResources;
import com.cytanix.util.broadcast.FacespotSubmitter;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.data.YukeDbHelper;
import com.cytanix.util.struct.facespot.FacespotSubmit;
import com.cytanix.util.yuyou.YuyouMgr;

public class FacespotResultFlowerActivity extends CytanixActivity implements View.OnClickListener {

	private ImageView cb_share;
	private EditText et_share;
	private FacespotSubmit fSubmit;
	/**
	 * Set when a submit starts and cleared only in netaOperationRet, so taps in between start no
	 * second request.
	 */
	private boolean isFlash;
	/**
	 * Share starts checked; the lly_share click flips it together with the check icon and the
	 * message box's visibility.
	 */
	private boolean isCheckedShare = true;
	private String strEt = "";
	private View llyt_inner;
	ScrollView scrollView;
	protected HintDialog notEnoughDialog;

	/**
	 * 标题
	 */
	private int[] titleDrawbleArray = new int[] { 0, R.drawable.facespot_bg_fish1, R.drawable.facespot_bg_fish2, R.drawable.facespot_bg_fish3 };
	
	TextWatcher watcher = new CharLimitWatcher(this);

	@Override
	protected Object netaOperation(Object request) {
		int result = 0;
		if (YuyouMgr.isIntParam(request, 11)) {
			fSubmit.lPlayerCode = application.getPlayerCode();
			// The share flag is sent as 1 or 0.
			if (isCheckedShare) {
				fSubmit.iShare_1 = 1;
			} else {
				fSubmit.iShare_1 = 0;
			}

			// 获取输入的字符
			strEt = et_share.getText().toString().trim();
			// The message is sent only when its trimmed text is non-empty, and it is read even
			// when sharing is unchecked. Otherwise dataArray keeps whatever the object from the
			// intent carried. getBytes uses the platform default charset.
			if (strEt.length() > 0) {
				fSubmit.dataArray = strEt.getBytes();
			}
			FacespotSubmitter submitter = new FacespotSubmitter(application);
			result = submitter.submitFacespot(fSubmit);

			// Scan history is written only after a successful submit. A missing cached entity name is
			// stored as an empty string.
			if (0 == result) {
				String imageModel = EntityDao.getCachedEntityName(application, fSubmit.lEntityCode);
				if (imageModel == null) {
					imageModel = "";
				}
				YukeDbHelper.insertScanHistory(application, fSubmit, imageModel);
			}
		}
		return result;
	}

	@Override
	protected void netaOperationRet(int code, Object request, Object response) {
		if (YuyouMgr.isIntParam(request, 11)) {
			isFlash = false;
			// A non-zero code gives the generic failure toast. Otherwise the response is unboxed
			// as the submit result: 0 finishes the page, and each listed code picks its own
			// message.
			if (0 == code) {
				int ret = (Integer) response;
				if (0 == ret) {
					toast("提交成功");
					finish();
				} else if (35 == ret 
						|| 40 == ret
						|| 13 == ret
						|| 2050 == ret) {
					toast("二维码数据错误，不能兑换花鱼");
				} else if (8 == ret) {
					toast("该二维码已经过期");
				} else if (30 == ret) {
					toast("该二维码已被扫描过");
				} else if (12 == ret) {
					toast("该二维码的订单不存在");
				} else if (32 == ret) {
					// Code 32 opens the reusable shortage dialog instead of a toast.
					showNotEnoughDialog();
				} else {
					toast("提交失败");
				}
			} else {
				toast("提交失败");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.btn_submit:
			if (!isFlash) {
				isFlash = true;
				startNetaOperation(1, 11);
			}
			break;
		case R.id.lly_share:
			isCheckedShare = !isCheckedShare;
			if (isCheckedShare) {
				cb_share.setImageResource(R.drawable.wc_cb_on);
				et_share.setVisibility(View.VISIBLE);
			} else {
				cb_share.setImageResource(R.drawable.btn_check_off);
				et_share.setVisibility(View.GONE);
			}
			break;
		case R.id.et_share:
			// Scrolls by the content height beyond the viewport. For example, inner content of
			// 1200 px in an 800 px scroll view gives 400. scrollToBottom ignores zero or negative
			// values, which occur when the content fits.
			scrollToBottom(llyt_inner.getMeasuredHeight() - scrollView.getHeight());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Both checks run before setContentView, so a bad intent finishes the activity without
		// inflating any views.
		if (null == intent) {
			toast("数据错误");
			finish();
			return;
		}

		fSubmit = (FacespotSubmit) intent.getSerializableExtra("info");
		if (null == fSubmit || null == fSubmit.spot) {
			toast("数据错误");
			finish();
			return;
		}

		setContentView(R.layout.facespot_activity_result_flower);
		TextView tvBar = (TextView) findViewById(R.id.app_tv_barname);
		tvBar.setText("扫描结果");
		
		// 标题
		ImageView drawble = (ImageView) findViewById(R.id.iv_title);
		// bPoker indexes both the title array and flowerNames, so it must stay within their
		// bounds. Entry 0 of the title array holds 0 rather than a drawable.
		drawble.setImageResource(titleDrawbleArray[fSubmit.spot.bPoker]);

		// The reward in grams is bPerson × bPoker × 1000. For example, 2 bouquets with bPoker 3
		// give 6000.
		int g = fSubmit.spot.bPerson * fSubmit.spot.bPoker * 1000;
		String tipGet = "收到" + fSubmit.spot.bPerson + "束" + YuyouResources.flowerNames[fSubmit.spot.bPoker] + "，可获得花鱼" + g + "g!";
		TextView tv_get = (TextView) findViewById(R.id.tv_get);
		tv_get.setText(tipGet);

		cb_share = (ImageView) findViewById(R.id.cb_share);
		et_share = (EditText) findViewById(R.id.et_share);
		et_share.addTextChangedListener(watcher);
		et_share.setOnClickListener(this);
		
		// The keyboard starts hidden, and the window resizes rather than pans when it opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		llyt_inner = findViewById(R.id.llyt_inner);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		scrollView.setOnTouchListener(new SoftInputHideTouchListener(this));

		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);

		findViewById(R.id.lly_share).setOnClickListener(this);
	}

	public void scrollToBottom(int value) {
		// The scroll is posted to the scroll view's message queue to run later rather than
		// immediately.
		if (value > 0)
			scrollView.post(new ScrollToRunnable(this, value));
	}

	// 弹出鱼塘鱼数量不足的dialog
	public void showNotEnoughDialog() {
		// The dialog is built once and reused, and it is shown again only if it is not already on
		// screen.
		if (null == notEnoughDialog) {
			notEnoughDialog = new HintDialog(this, "抱歉，该商户目前鱼数不足。请咨询商户，待商户鱼数充足后再次扫描。",
					0);
			notEnoughDialog.show();
		} else if (!notEnoughDialog.isShowing()) {
			notEnoughDialog.show();
		}
	}
}
