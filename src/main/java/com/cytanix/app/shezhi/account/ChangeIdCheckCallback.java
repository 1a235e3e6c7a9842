/*
 * Looks up the entered ID with AccountService.queryCodeByName and shows a tip icon and a toast for
 * the outcome. Most paths clear the activity's checking flag, but a pass in submit mode hands off
 * to ChangeIDActivity.submitId instead.
 */
package com.cytanix.app.shezhi.account;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.AccountService;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * Checks whether the entered ID is taken. With advanceOnSuccess true, a pass ends after a toast;
 * with false, a pass continues into validateInput and, if the ID is still valid, submits it (else
 * the check ends there).
 */
final class ChangeIdCheckCallback implements NetCallback {
    
    final ChangeIDActivity activity;
    final boolean advanceOnSuccess;
    
    ChangeIdCheckCallback(ChangeIDActivity activity, boolean advanceOnSuccess) {
        this.activity = activity;
        this.advanceOnSuccess = advanceOnSuccess;
    }

    @Override
    public Object request() {
        // Passes a fresh PlayerBase built from 0L along with the ID; the Integer status this
        // returns drives onResult.
        return new AccountService((CytanixApplication) activity.application).queryCodeByName(activity.inputId, new PlayerBase(0L));
    }

    @SuppressWarnings("incomplete-switch")
    @Override
    public void onResult(int error, Object result) {
        if (error == 0) {
            switch ((Integer) result) {
            // Statuses 0 and 30 are both treated as the ID being in use: the tip gets the error
            // icon and the checking flag is cleared.
            case 0:
            case 30:
                activity.showTip(R.drawable.ic_error, "已被使用，想一个更好的吧");
                activity.toastNow("已被使用，想一个更好的吧");
                ChangeIDActivity.resetChecking(activity, false);
                return;
            case 6:
                activity.showTip(R.drawable.shezhi_bg_checkok, "通过检测");
                if (advanceOnSuccess) {
                    activity.toastNow("通过检测");
                    ChangeIDActivity.resetChecking(activity, false);
                    return;
                }
                // On the submit path the checking flag is left set; only the invalid-input branch
                // clears it here.
                if (activity.validateInput()) {
                    ChangeIDActivity.submitId(activity);
                } else {
                    ChangeIDActivity.resetChecking(activity, false);
                }
                return;
            }
        }
        // Reached on a nonzero error or on any status other than 0, 30 or 6.
        activity.toastNow("检测帐号失败");
        ChangeIDActivity.resetChecking(activity, false);
    }

}
