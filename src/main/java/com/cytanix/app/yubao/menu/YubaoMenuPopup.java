/*
 * Builds a full-width popup menu from the yubao_url_popupwindow layout with six item views and
 * reports the index of the picked item to a PositionCallback. Any click, on an item or elsewhere
 * in the content, first dismisses the popup. Only a click on an item then calls onSelect.
 */
package com.cytanix.app.yubao.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cytanix.app.R;
import com.cytanix.util.chat.listitem.PositionCallback;

public final class YubaoMenuPopup implements View.OnClickListener {
    
    /**
     * An item's index in this array is the position passed to onSelect, so reordering the array
     * changes what each item means.
     */
    private final int[] itemIds = new int[] {
            R.id.llyt_0,
            R.id.llyt_1,
            R.id.llyt_2,
            R.id.llyt_3,
            R.id.llyt_4,
            R.id.llyt_5};
    
    private View[] itemViews;
    
    private Context context;
    private final PopupWindow popupWindow;

    private PositionCallback listener;
    
    public YubaoMenuPopup(Context context, int height, PositionCallback listener) {
        super();
        this.context = context;
        this.listener = listener;
        View view = createView(context);
        
        popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height comes from the caller; MenuClickListener passes the activity's pendingState.
        popupWindow.setHeight(height);
        popupWindow.setAnimationStyle(R.style.PopAnimation);
    }
    
    private View createView(Context context) {
        View content = View.inflate(context, R.layout.yubao_url_popupwindow, null);
        content.setOnClickListener(this);
        
        itemViews = new View[itemIds.length];
        
        for (int i = 0; i < itemIds.length; i++) {
            itemViews[i] = content.findViewById(itemIds[i]);
            itemViews[i].setOnClickListener(this);
        }
        
        return content;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }
    
    @Override
    public void onClick(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        
        // Compares by identity against the inflated item views and stops at the first match, so
        // each click reports at most one position.
        for (int i = 0; i < itemViews.length; i++) {
            if (v == itemViews[i]) {
                listener.onSelect(i);
                break;
            }
        }
    }
    
}
