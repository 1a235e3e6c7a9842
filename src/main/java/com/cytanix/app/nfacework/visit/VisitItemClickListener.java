/*
 * Handles a tap on one row in the fragment's dialog. It records the row's member id and title in
 * the fragment, loads the workbook summary, and then either refuses the choice with a toast or
 * starts operation 11; the dialog is dismissed in both cases.
 */
package com.cytanix.app.nfacework.visit;

import android.view.View;

import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.struct.header.Summary;

final class VisitItemClickListener implements View.OnClickListener {

    final WataFragment fragment;
    final int position;

    VisitItemClickListener(WataFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only the low 16 bits of the item id are kept, so an id of 0x30005 gives memberId 5.
        fragment.wataParam.memberId = fragment.adapter.getItemId(position) & 0xffffL;
        fragment.selectedTitle = fragment.adapter.getTitle(position);

        long workbookId = BitFields.clearLow(fragment.wataParam.id);
        Summary workData = WorkChatDb.queryWorkerBook(fragment.activity, workbookId, fragment.activity.application.getAccountCode());

        // Choosing the member and group recorded as stateB and stateA on the workbook is refused.
        // Any other choice starts operation 11.
        if (fragment.wataParam.memberId == workData.stateB && fragment.wataParam.groupId == workData.stateA) {
            fragment.toast("不能下访主群");
        } else {
            // Runs with the memberId and selectedTitle already stored above, so the operation
            // reads the new choice.
            WataFragment.startOperation(fragment, 1, 11);
        }

        fragment.dialog.dismiss();
    }
}
