/*
 * Network callback that sets an account flag, reloads the controller's tower state array, then
 * opens the reserve-level dialog from that state and the loaded level data. request always returns
 * 0, and onResult shows the dialog only on result code 0, otherwise a load-failure toast.
 */
package com.cytanix.app.tower;

import com.cytanix.app.message.AccountService;
import com.cytanix.app.tower.dialog.PresaveLevelDialog;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.NetCallback;

final class FetchTowerInfoTask implements NetCallback {

    final FetchTowerInfoClickListener owner;

    FetchTowerInfoTask(FetchTowerInfoClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Object request() {

        AccountService service = new AccountService(owner.owner.controller.activity.application);
        service.setFlagValue(4);

        owner.owner.controller.towerState = FriendDataHelper.getBankLeftArray(owner.owner.controller.activity.application);

        return 0;
    }

    @Override
    public void onResult(int resultCode, Object result) {
        if (resultCode == 0) {
            owner.owner.controller.levelDialog = new PresaveLevelDialog( (CytanixActivity) owner.owner.controller.activity, owner.owner.controller.towerState[1],
                    owner.owner.controller.towerState[4]);
            // Flag 0 puts the level in the second slot and 0 in the first, flag 1 the reverse, and
            // any other flag puts it in both; e.g. flag 0 with level 3 gives (0, 3).
            owner.owner.controller.levelDialog.setReserved(owner.owner.data.flag == 0 ? 0 : owner.owner.data.level,
                    owner.owner.data.flag == 1 ? 0 : owner.owner.data.level);
            owner.owner.controller.levelDialog.setConfirmCallback(new CarryDialogListener(this));
            owner.owner.controller.levelDialog.show();
        } else {
            owner.owner.controller.activity.toastNow("数据读取失败");
        }
    }
}
