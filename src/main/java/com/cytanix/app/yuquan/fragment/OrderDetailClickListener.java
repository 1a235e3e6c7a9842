/*
 * Opens YuzaiOrderDetailActivity for the order code given at construction, with the code as a long
 * extra and "flag" set to true. setFlags replaces any earlier intent flags, so
 * FLAG_ACTIVITY_SINGLE_TOP is the only one set.
 */
package com.cytanix.app.yuquan.fragment;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuzai.order.YuzaiOrderDetailActivity;

class OrderDetailClickListener implements View.OnClickListener {
    final YuquanAdapter fragment;
    final long code;

    OrderDetailClickListener(YuquanAdapter fragment, long code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, YuzaiOrderDetailActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("flag", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.context.startActivity(intent);
    }
}
