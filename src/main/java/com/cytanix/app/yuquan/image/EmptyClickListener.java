/*
 * Click listener whose handler ignores every click; it holds the adapter only as a stored
 * reference.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

    final ImageDetailAdapter outer;
    
    EmptyClickListener(ImageDetailAdapter outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View v) {
        // do nothing here
    }
}
