/*
 * Claims a scanned facespot as a network task. request() copies the player code and four checkbox
 * flags into the card activity's shared fSubmit and submits it. On a zero result it also records a
 * scan-history row. onResult() then reports the outcome on that activity, casting its result to
 * the Integer that request() returns.
 */
package com.cytanix.app.shezhi.result;

import android.view.Gravity;

import com.cytanix.util.broadcast.FacespotSubmitter;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.data.YukeDbHelper;
import com.cytanix.util.widget.utils.NetCallback;

final class FacespotClaimTask implements NetCallback {
	
	final FacespotResultCardActivity activity;

	FacespotClaimTask(FacespotResultCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object request() {
		activity.fSubmit.lPlayerCode = activity.application.getPlayerCode();
		activity.fSubmit.iShare_1 = activity.isCheckedWechat ? 1 : 0;
		activity.fSubmit.iFriend_1 = activity.isCheckedFriend ? 1 : 0;
		activity.fSubmit.iHidden_1 = activity.isCheckedPerson ? 1 : 0;
		activity.fSubmit.iGetTicket_1 = activity.isCheckedCard ? 1 : 0;
		int result = new FacespotSubmitter(activity.application).submitFacespot(activity.fSubmit);
		if(0 == result) {
			String entityName = EntityDao.getCachedEntityName(activity.application, activity.fSubmit.lEntityCode);
			// A name missing from the cache is stored as an empty string, so the history insert
			// still runs.
			if(null == entityName) {
				entityName = "";
			}
			YukeDbHelper.insertScanHistory(activity.application, activity.fSubmit, entityName);
		}
		return result;
	}

	@Override
	public void onResult(int what, Object result) {
		// isFlash is cleared first, whatever the outcome.
		activity.isFlash = false;
		// A nonzero what skips every code check and ends in the generic failure toast.
		if (0 == what) {
			int ret = (Integer) result;
			if (ret == 0) {
				// The success toast depends on the card checkbox, and only success closes the
				// screen.
				if(activity.isCheckedCard) {
					activity.toastNow("鱼卡已加入鱼包");
				} else {
					activity.toastNow("领取成功");
				}
				activity.finish();
				return;
			}
			// Codes 35, 40, 13 and 2050 share one data-error toast; a code matched by no branch
			// falls through to the generic failure toast.
			if(ret == 35 || ret == 40 || ret == 13 || ret == 2050) {
				activity.toastNow("二维码数据错误，不能兑换对应的鱼");
				return;
			} else if(ret == 8) {
				activity.toastNow("该二维码已经过期");
				return;
			} else if(ret == 30) {
				activity.toastNow("该二维码已被扫描过");
				return;
			} else if(ret == 12) {
				activity.toastNow("已被扫描完或无效二维码");
				return;
			} else if (ret == 29) {
				activity.toastNow("扫描人数已满");
				return;
			} else if(ret == 32) {
				// Code 32 shows a HintDialog instead of a toast, so the longer message stays until
				// OK is tapped.
				HintDialog hintDialog = new HintDialog(activity, "抱歉，该商户目前鱼数不足。请咨询商户，待商户鱼数充足后再次扫描。", Gravity.NO_GRAVITY);
				hintDialog.show();
				return;
			}
		}
		activity.toastNow("领取失败");
	}

}
