/*
 * Network task behind the resign confirmation. request() reads the dialog's input text and sends
 * it with the activity's code through FriendApi.setFriendTitle. onResult() toasts and closes the
 * activity on success, or toasts a failure and leaves the screen open.
 */
package com.cytanix.app.yuyou;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.widget.utils.NetCallback;

final class ResignTask implements NetCallback {

    final SecretarySetClickListener clickListener;

    ResignTask(SecretarySetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Object request() {
        String str = clickListener.secretaryActivity.resignDialog.getInputText();
        FriendApi api = new FriendApi(clickListener.secretaryActivity.application);
        return api.setFriendTitle(clickListener.secretaryActivity.code, str);
    }

    @Override
    public void onResult(int what, Object result) {
        // If the result is an Integer, hashCode() equals its int value, so this tests for result
        // code 0.
        if (what == 0 && result.hashCode() == 0) {
            clickListener.secretaryActivity.toastNow("辞职成功!");
            clickListener.secretaryActivity.finish();
        } else {
            clickListener.secretaryActivity.toastNow("辞职失败!");
        }
    }

}
