/*
 * Confirm button of the invite dialog: closes it, then submits the invite for the group id held in
 * selectedId; fragment.activity must be a YuqunGroupByInviteActivity.
 */
package com.cytanix.app.yuqun.group;

import android.view.View;

final class InviteConfirmListener implements View.OnClickListener {

    final InviteContactFragment fragment;

    InviteConfirmListener(InviteContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.joinDialog.dismiss();
        YuqunGroupByInviteActivity.submitInvite((YuqunGroupByInviteActivity) fragment.activity, fragment.selectedId);
    }
}
