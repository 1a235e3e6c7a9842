/*
 * Reports a data-loading failure on the given activity: it toasts a fixed prefix plus the status
 * text found for the data object's hash code, then finishes the activity.
 */
package com.cytanix.app.nfacework;

import com.cytanix.util.utils.StatusMessages;

final class ToastFinishTask implements Runnable {
    final LoadingWataDataActivity activity;

    final Object data;

    ToastFinishTask(final LoadingWataDataActivity activity, Object data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void run() {
        this.activity.toast("加在工聊数据失败：" + StatusMessages.getStatusText(this.activity.application, this.data.hashCode(), 1));
        this.activity.finish();
    }
}
