/*
 * Claims a scanned code over the network. request fills the activity's shared submit record from
 * its screen state, submits it, and writes scan history when the status is 0. onResult then maps
 * that status to a toast, a hint dialog or closing the screen.
 */
package com.cytanix.app.shezhi.result;

import com.cytanix.util.broadcast.FacespotSubmitter;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.data.YukeDbHelper;
import com.cytanix.util.widget.utils.NetCallback;

final class ClaimCallback implements NetCallback {

	final FacespotResultActivity activity;

	ClaimCallback(FacespotResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object request() {

		activity.fSubmit.lPlayerCode = activity.application.getMyCode();
		// Checkbox states become 1 or 0 flags on the submit record.
		activity.fSubmit.iShare_1 = 1;
		if (activity.isCheckedFriend) {
			activity.fSubmit.iFriend_1 = 1;
		} else {
			activity.fSubmit.iFriend_1 = 0;
		}
		if (activity.isCheckedPerson) {
			activity.fSubmit.iHidden_1 = 1;
		} else {
			activity.fSubmit.iHidden_1 = 0;
		}
		activity.strEt = activity.et_text.getText().toString().trim();
		// Trimmed text is attached as bytes only when non-empty; otherwise dataArray keeps
		// whatever value it already held.
		if (activity.strEt.length() > 0) {
			activity.fSubmit.dataArray = activity.strEt.getBytes();
		}
		// The int status is returned boxed, and onResult unboxes it as authoStatus.
		int result = new FacespotSubmitter(activity.application).submitFacespot(activity.fSubmit);

		// History is recorded only on success. A missing cached entity name is stored as an empty string.
		if (result == 0) {
			String entityName = EntityDao.getCachedEntityName(activity.application, activity.fSubmit.lEntityCode);
			if (entityName == null) {
				entityName = "";
			}

			// 如果领取成功则插入历史
			YukeDbHelper.insertScanHistory(activity.application, activity.fSubmit, entityName);
		}
		return result;
	}

	@Override
	public void onResult(int result, Object object) {
		// isFlash is cleared on every outcome, before any status is checked.
		activity.isFlash = false;
		if (result == 0) {
			// With result 0, object is expected to be the Integer returned by request.
			int authoStatus = (Integer) object;
			if (authoStatus == 0) {
				activity.toastNow("领取成功");
				activity.finish();
			} else if(authoStatus == 35 || authoStatus == 40 || authoStatus == 13 || authoStatus == 2050) {
				activity.toastNow("二维码数据错误，不能兑换对应的鱼");
			} else if (authoStatus == 8) {
				activity.toastNow("该二维码已经过期");
			} else if (authoStatus == 30) {
				activity.toastNow("该二维码已被扫描过");
			} else if (authoStatus == 12) {
				activity.toastNow("已被扫描完或无效二维码");
			} else if (authoStatus == 29) {
				activity.toastNow("扫描人数已满");
			} else if (authoStatus == 32) {
				// Status 32 shows a modal hint instead of a toast, and the screen stays open; only
				// status 0 finishes it.
				new HintDialog(activity, "抱歉，该商户目前鱼数不足。请咨询商户，待商户鱼数充足后再次扫描。", 0).show();
			} else {
				activity.toastNow("领取失败");
			}
		} else {
			activity.toastNow("领取失败");
		}
	}
}
