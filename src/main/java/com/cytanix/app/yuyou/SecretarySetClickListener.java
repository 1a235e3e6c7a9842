/*
 * Confirms the resign dialog: it dismisses the dialog, then starts ResignTask with request id 1
 * through startNet. ResignTask reads the dialog's text afterwards.
 */
package com.cytanix.app.yuyou;

import android.view.View;

final class SecretarySetClickListener implements View.OnClickListener {

    final YuyouSecretarySetActivity secretaryActivity;

    SecretarySetClickListener(YuyouSecretarySetActivity secretaryActivity) {
        this.secretaryActivity = secretaryActivity;
    }

    @Override
    public void onClick(View v) {
        secretaryActivity.resignDialog.dismiss();
        secretaryActivity.startNet(1, new ResignTask(this));
    }

}
