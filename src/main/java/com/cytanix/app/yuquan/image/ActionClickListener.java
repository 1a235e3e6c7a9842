/*
 * Click handler bound to one adapter position; every click asks the adapter to open its image
 * viewer at that position.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    final ImageDetailAdapter outer;
    final int position;
    
    ActionClickListener(ImageDetailAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        outer.openImageViewer(position, 0, 0, 1);
    }
    
}
