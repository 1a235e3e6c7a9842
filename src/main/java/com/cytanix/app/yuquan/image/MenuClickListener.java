/*
 * Click handler that passes the list, layout, text view and item it captured when it was created
 * to the adapter's appendComments.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.yuquan.model.ViewState;

import java.util.ArrayList;

final class MenuClickListener implements View.OnClickListener {

    final ImageDetailAdapter outer;
    /**
     * A raw list stored as given and handed unchanged to appendComments on every click.
     */
    final ArrayList list;
    final LinearLayout layout;
    final TextView view;
    final ViewState item;
    
    MenuClickListener(ImageDetailAdapter outer, ArrayList list, LinearLayout layout, 
            TextView view, ViewState item) {
        this.outer = outer;
        this.list = list;
        this.layout = layout;
        this.view = view;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        outer.appendComments(list, layout, view, item);
    }
    
}
