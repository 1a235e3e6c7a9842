/*
 * Shows the result of scanning a poker or buy code and submits it for signing. onCreate checks the
 * FacespotSubmit from the "info" extra and uses its bType to fill one of two layouts. The submit
 * button starts request 11. netaOperation stamps the player code, sends the object, and records
 * scan history on a 0 result. netaOperationRet turns the result code into a toast, the shortage
 * dialog or closing the page, and isFlash blocks a second submit until that result arrives.
 */
package com.cytanix.app.shezhi.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.broadcast.FacespotSubmitter;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.data.YukeDbHelper;
import com.cytanix.util.struct.facespot.FacespotSubmit;
import com.cytanix.util.yuyou.YuyouMgr;

public class FacespotResultPokerActivity extends CytanixActivity {

	private FacespotSubmit fSubmit;
	private boolean isFlash; // 防按钮多次点击
	protected HintDialog notEnoughDialog;

	@Override
	protected Object netaOperation(Object request) {
		int result = 0;
		if (YuyouMgr.isIntParam(request, 11)) {
			// The player code is written into the object from the intent just before sending, so
			// the submitted data carries the current player.
			fSubmit.lPlayerCode = application.getPlayerCode();
			FacespotSubmitter submitter = new FacespotSubmitter(application);
			result = submitter.submitFacespot(fSubmit);

			// History is recorded only when the submit returns 0. A missing cached entity name is stored as
			// an empty string.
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
			// isFlash is cleared first so the button works again whatever the outcome. A non-zero
			// operation code falls through to the generic failure toast.
			isFlash = false;
			if (0 == code) {
				int ret = (Integer) response;
				if (0 == ret) {
					toast("签单成功");
					finish();
				} else if (35 == ret 
						|| 40 == ret
						|| 13 == ret
						|| 2050 == ret) {
					toast("二维码数据错误，不能兑换鱼牌");
				} else if (8 == ret) {
					toast("该二维码已经过期");
				} else if (30 == ret) {
					toast("该二维码已被扫描过");
				} else if (12 == ret) {
					toast("该二维码的订单不存在");
				} else if (32 == ret) {
					// Code 32 shows the shortage dialog rather than a toast.
					showNotEnoughDialog();
				} else {
					toast("签单失败");
				}
			} else {
				toast("签单失败");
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
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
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

		setContentView(R.layout.facespot_activity_result_poker);
		TextView tvBar = (TextView) findViewById(R.id.app_tv_barname);
		tvBar.setText("扫描结果");

		TextView tv_pokernum = (TextView) findViewById(R.id.tv_pokernum);
		ImageView iv_poker = (ImageView) findViewById(R.id.iv_poker);
		TextView tv_poker = (TextView) findViewById(R.id.tv_poker);
		// bType 2 shows bPoker as the count on the poker background, and bType 1 uses the buy
		// background. Any other value closes the page before listeners are attached.
		if (fSubmit.bType == 2) {
			tv_pokernum.setText(fSubmit.spot.bPoker + "");
			iv_poker.setImageResource(R.drawable.facespot_bg_poker);
		} else if (fSubmit.bType == 1) {
			iv_poker.setImageResource(R.drawable.facespot_bg_buy);
			// With bPoker 0, only iFish is shown, with the single buy text and tv_poker indented
			// by 40 px on the left. Otherwise iFish and bPoker both appear in the two-number
			// layout, e.g. iFish 500 and bPoker 2 show "500" and "2".
			if (0 == fSubmit.spot.bPoker) {	
				tv_poker.setPadding(40, 0, 0, 0);
				TextView tv_poker2 = (TextView) findViewById(R.id.tv_poker2);
				tv_poker2.setText(R.string.facespot_maidan_tv);
				findViewById(R.id.tv_maidan2).setVisibility(View.VISIBLE);
				tv_pokernum.setText("" + fSubmit.iFish);
			} else {
				tv_poker.setText(R.string.facespot_two_tv);
				findViewById(R.id.tv_poker1).setVisibility(View.GONE);
				tv_pokernum.setText(fSubmit.iFish + "");
				TextView tv_poker2 = (TextView) findViewById(R.id.tv_poker2);
				tv_poker2.setText(R.string.facespot_two_tv2);

				String strTwoNum = "" + fSubmit.spot.bPoker;
				TextView tv_twonum = (TextView) findViewById(R.id.tv_twonum);
				tv_twonum.setVisibility(View.VISIBLE);
				tv_twonum.setText(strTwoNum);
				findViewById(R.id.tv_two).setVisibility(View.VISIBLE);
				findViewById(R.id.tv_maidan2).setVisibility(View.VISIBLE);
			}
		} else {
			toast("数据错误");
			finish();
			return;
		}

		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	// 弹出鱼塘鱼数量不足的dialog
	public void showNotEnoughDialog() {
		// The dialog is built once and reused, and it is shown only when it is not already
		// showing.
		if (null == notEnoughDialog) {
			notEnoughDialog = new HintDialog(this, "抱歉，该商户目前鱼数不足。请咨询商户，待商户鱼数充足后再次扫描。",
					0);
			notEnoughDialog.show();
		} else if (!notEnoughDialog.isShowing()) {
			notEnoughDialog.show();
		}
	}
}
