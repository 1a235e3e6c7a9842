package com.cytanix.app.yuquan.image;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class ConfirmClickListener implements View.OnClickListener {

    final ItemClickListener outer;
    final PromptDialog dialog;
    
    ConfirmClickListener(ItemClickListener listener, PromptDialog dialog) {
        outer = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Pays with the listing's code, related code and lines (location), then closes the prompt. The
        // payment call runs before dismiss.
        outer.outer.host.showFirework(outer.item.listState.code, outer.item.listState.relatedCode, outer.item.listState.location);
        dialog.dismiss();
    }
}
