package com.cytanix.app.shezhi;

import android.content.Context;

import com.cytanix.app.message.AccountService;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.player.PlayerController;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.widget.utils.NetCallback;

final class LogoutNetCallback implements NetCallback {

    final MainShezhiActivity activity;

    LogoutNetCallback(MainShezhiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object request() {
        // When flag 14 is set, the sync is skipped and the result is treated as 0.
        if (activity.application.isFlag14Set()) {
            return 0;
        } else {
            return new AccountService(activity.application).syncState();
        }
    }

    @Override
    public final void onResult(int what, Object cache) {
        int iRet;
        // A null result counts as failure (-1).
        if (cache != null) {
            iRet = (Integer) cache;
        } else {
            iRet = -1;
        }

        // Teardown runs on every result. Any exception is only printed, so the finish below is
        // always reached.
        try {
            activity.application.sendRequest(65533, null);
            activity.application.resetKey();

            String logText = "netaOperationRet iRet:" + iRet;
            activity.application.forceShutdownPools();
            AppStateManager.stopAppServices(activity.application, "com.cytanix.app");
            AppStateManager.clearAppState((Context) activity.application, "com.cytanix.app");
            BaseProvider.notifyChanged(activity.application, 0L);
            PlayerController.getInstance(activity).release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only 0 reports 803. Every other value, including -1 from a null result, reports 813.
        if (iRet != 0) {
            activity.setResult(813);
            activity.finish();
        } else {
            activity.setResult(803);
            activity.finish();
        }
    }

}
