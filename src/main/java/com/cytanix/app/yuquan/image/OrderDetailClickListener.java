/*
 * Click handler that opens YuzaiOrderDetailActivity for one order code, with flag set to true and
 * SINGLE_TOP so an instance already on top is reused.
 */
package com.cytanix.app.yuquan.image;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuzai.order.YuzaiOrderDetailActivity;

/**
 * 查看订单详情
 *
 */
final class OrderDetailClickListener implements View.OnClickListener {

    final ImageDetailAdapter outer;
    final long code;
    
    OrderDetailClickListener(ImageDetailAdapter outer, long code) {
        this.outer = outer;
        this.code = code;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(outer.context, YuzaiOrderDetailActivity.class);
        // The code is put as a long extra, so the receiving screen has to read it as a long.
        intent.putExtra("code", this.code);
        intent.putExtra("flag", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        outer.context.startActivity(intent);
    }
}
