/*
 * Starts PublishWordsActivity from the given PersonActivity on each click. The intent carries an
 * integer extra "type" set to 129, the only data passed.
 */
package com.cytanix.app.yuquan;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuquan.publishwords.PublishWordsActivity;

final class PublishWordsClickListener implements android.view.View.OnClickListener {

    final PersonActivity activity;

    PublishWordsClickListener(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PublishWordsActivity.class);
        intent.putExtra("type", 129);
        activity.startActivity(intent);
    }
}
