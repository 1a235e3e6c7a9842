/*
 * Submits the entered ID through AccountService.queryPlayerCode and turns the returned status into
 * a toast. Two groups of statuses also set result 808 and close the screen.
 */
package com.cytanix.app.shezhi.account;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.AccountService;
import com.cytanix.util.widget.utils.NetCallback;

final class ChangeIdCallback implements NetCallback {
    
    final ChangeIDActivity activity;
    
    ChangeIdCallback(ChangeIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object request() {
        // Reads the activity's inputId at the moment the request runs; the Integer this returns is
        // the value onResult switches on.
        return new AccountService((CytanixApplication) activity.application).queryPlayerCode(activity.inputId);
    }

    @SuppressWarnings("incomplete-switch")
    @Override
    public void onResult(int error, Object result) {
        // Runs before any branch, so every outcome, including failure, clears the checking flag.
        ChangeIDActivity.resetChecking(activity, false);
        // Only a zero error code reaches the switch; a nonzero error, or any status not listed,
        // falls through to the generic failure toast at the end.
        if (error == 0) {
            switch ((Integer) result) {
            case 0:
                activity.toastNow("修改百鱼号成功");
                activity.setResult(808);
                activity.finish();
                return;
            case 30:
            case 13:
                activity.toastNow("帐号已存在");
                activity.setResult(808);
                activity.finish();
                return;
            // Statuses 17 and 14 show a toast and return but leave the screen open, unlike 0, 30
            // and 13.
            case 17:
                activity.toastNow("不符合标准，请重新输入");
                return;
            case 14:
                activity.toastNow("执行异常");
                return;
            }
        }
        activity.toastNow("修改百鱼号失败");
    }

}
