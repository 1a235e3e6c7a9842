/*
 * Network task that GroupThrowDialog starts through activity.startNet. request() makes the
 * AccountService call, and onResult turns the outcome into the dialog's balance label or a failure
 * toast.
 */
package com.cytanix.app.fishmap.dialog;

import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.AccountService;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.widget.utils.NetCallback;

final class FishAccountLoader implements NetCallback {

    final GroupThrowDialog dialog;

    FishAccountLoader(GroupThrowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object request() {
        return new AccountService(dialog.activity.application).setFlagValue(4);
    }

    /**
     * A non-zero resultCode or a null result returns silently and leaves the label unchanged. A
     * result whose hashCode is 0 shows the getBankPay value, so 250 becomes 鱼网账户：250g, and any
     * other result shows the failure toast.
     */
    @Override
    public final void onResult(int resultCode, Object result) {
        if (resultCode != 0 || result == null)
            return;
        if (result.hashCode() == 0) {
            int fish = FishDataAccess.getBankPay(dialog.activity.application);
            ((TextView) dialog.findViewById(R.id.tv_fish)).setText("鱼网账户：" + fish + "g");
        } else {
            dialog.activity.toast("获取鱼网账户失败");
        }
    }
}
