/*
 * Collects every current member's code into an array, in list order, and hands the array to the
 * SelectCallback's selectAll. Without a listener, the click does nothing.
 */
package com.cytanix.app.yuqun.detail;

import android.view.View;

final class SelectAllListener implements View.OnClickListener {

    final YuqunStudentAdapter adapter;

    SelectAllListener(YuqunStudentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            long[] code = new long[adapter.members.size()];
            for (int i = 0; i < adapter.members.size(); i++) {
                code[i] = adapter.members.get(i).code;
            }
            adapter.listener.selectAll(code);
        }
    }
}
