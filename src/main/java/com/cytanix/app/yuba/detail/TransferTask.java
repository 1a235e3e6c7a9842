/*
 * Network task that sends the transfer for the holder's code and the activity's group through
 * ClubSync.setClubCost, then reports the reply.
 */
package com.cytanix.app.yuba.detail;

import android.app.Activity;
import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.widget.utils.NetCallback;

final class TransferTask implements NetCallback {
	
	final TransferClickListener holder;
	
	TransferTask(TransferClickListener holder) {
		this.holder = holder;
	}
	
	@Override
	public final Object request() {
		return new ClubSync(holder.activity.application).setClubCost(holder.activity.application.getAccountCode(), holder.activity.group, holder.code);
	}

	@Override
	public final void onResult(int resultCode, Object result) {
		if (resultCode == 0 && result != null) {
			// The outcome is read from result.hashCode(): 0 dismisses the dialog and finishes with
			// RESULT_OK, 2098 and 2085 each get their own toast, and any other value gets a
			// failure toast; a non-zero resultCode or a null result leaves the dialog open with no
			// toast.
			if(result.hashCode() == 0) {
				holder.activity.toast("任命成功");
				holder.dialog.dismiss();
				holder.activity.setResult(Activity.RESULT_OK);
				holder.activity.finish();
			} else if(result.hashCode() == 2098) {
				holder.activity.toast("被任命者必须是该鱼吧管理员");
			} else if(result.hashCode() == 2085) {
				holder.activity.toast("该群不存在");
			} else {
				holder.activity.toast("任命失败");
			}
		}
	}
}
