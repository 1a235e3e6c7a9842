/*
 * Click handler that opens YutangVisitorRankActivity for the item's message code, passed as
 * messagecode, with from fixed at 1.
 */
package com.cytanix.app.yuquan.image;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.app.yutang.YutangVisitorRankActivity;

final class VisitorRankClickListener implements View.OnClickListener {

    final ImageDetailAdapter outer;
    final ViewState item;
    
    VisitorRankClickListener(ImageDetailAdapter outer, ViewState item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(outer.context, YutangVisitorRankActivity.class);
        // The code is read from the item's listState when clicked, so later changes to that state
        // are picked up.
        intent.putExtra("messagecode", item.listState.code);
        intent.putExtra("from", 1);
        outer.context.startActivity(intent);
    }
    
}
