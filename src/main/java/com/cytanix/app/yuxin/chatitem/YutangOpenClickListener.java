/*
 * Opens YutangMainActivtiy when the pool-start card's push button is tapped. It passes the group
 * under "Group" and the lLink value under "SenderCode", both fixed when the listener is created.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.app.yutang.YutangMainActivtiy;

final class YutangOpenClickListener implements View.OnClickListener {
    final PoolInfieldStartLayout layout;
    final Context context;
    final long _group;
    final long lLink;

    YutangOpenClickListener(PoolInfieldStartLayout layout, Context context, long _group, long lLink) {
        this.layout = layout;
        this.context = context;
        this._group = _group;
        this.lLink = lLink;
    }

    /**
     * The activity is started from the context captured when the card's view was created.
     */
    public final void onClick(View view) {
        Intent openYutang = new Intent(context, YutangMainActivtiy.class);
        openYutang.putExtra("Group", _group);
        openYutang.putExtra("SenderCode", lLink);
        context.startActivity(openYutang);
    }
}
