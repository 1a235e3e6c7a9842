/*
 * Handles taps on the add cell of MySecretaryAdapter by starting the secretary-picking screen for
 * a result.
 */
package com.cytanix.app.shezhi.account;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuyou.select.YuyouAddSecretaryActivity;

final class AddSecretaryClickListener implements View.OnClickListener {

    final MySecretaryAdapter adapter;

    AddSecretaryClickListener(MySecretaryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, YuyouAddSecretaryActivity.class);
        // Sends the adapter's codes array as it stands at tap time under the "info" key; request
        // code 0 is what the starting activity gets back in onActivityResult.
        intent.putExtra("info", adapter.codes);
        adapter.activity.startActivityForResult(intent, 0);
    }

}
