/*
 * Points a guide overlay at a button in one list row. show records the row and its button, turns
 * on edit mode through the ChatListHost and scrolls the list to that row. It then posts a
 * JDGuiderShowTask, which places the images from the button's window position and shows the popup.
 * dismiss closes the popup and turns edit mode off; a tap on the overlay does the same. The
 * constructor casts its context to Activity.
 */
package com.cytanix.app.guide;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cytanix.app.R;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;

import java.lang.ref.WeakReference;

public final class JDGuider implements View.OnClickListener {

    private final String tag = "YuxinJDGuider";
    
    /**
     * Row being guided; updateAnchor accepts buttons only for this position.
     */
    private int position;
    
    private ChatListHost itemCallback;
    
    /**
     * Package-visible so JDGuiderShowTask can read itemData's scroll state and the popup, anchor
     * and image fields.
     */
    ChatItemHost itemData;
    
    DisplayMetrics metrics;
    
    PopupWindow popupWindow;
    
    View anchorView;
    
    ImageView firstImage;
    
    ImageView secondImage;
    
    public JDGuider(Context context, ChatListHost itemCallback, ChatItemHost itemData) {
        this.itemCallback = itemCallback;
        this.itemData = itemData;
        
        this.metrics = new DisplayMetrics();
        
        WeakReference<Context> mWeakReference = new WeakReference<Context>(context);
        ((Activity) mWeakReference.get()).getWindowManager().getDefaultDisplay().getMetrics(metrics); 
        
        View contentView = View.inflate(mWeakReference.get(), R.layout.yuxin_jd_guider, null);
        
        this.firstImage = (ImageView) contentView.findViewById(R.id.imageView0);
        this.secondImage = (ImageView) contentView.findViewById(R.id.imageView1);
        
        contentView.setOnClickListener(this);
        
        this.popupWindow = new PopupWindow(contentView);
        this.popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        this.popupWindow.setHeight(LayoutParams.MATCH_PARENT);
    }
	
	/**
	 * JDGuiderShowTask reads anchorView only when it runs, so replacing it before then moves the
	 * images to the new button. Buttons for other rows are ignored.
	 */
	public void updateAnchor(int position, Button anchor) {
        String message = "position, " + position;
        if (this.position == position) {
            anchorView = anchor;
        }
    }
    
    public boolean isShowing() {
        return this.popupWindow.isShowing();
    }
    
	/**
	 * Returns false and does nothing if listView is null or the guide is already up. listView is
	 * cast to ListView without a check and passed to the task both as the list and as the view to
	 * post on and show over.
	 */
	public boolean show(View listView, View anchor, int position) {
	    String message = "show, " + anchor;
	    boolean success = false;
	    if (listView!=null && !this.isShowing()) {
            this.position = position;
            this.anchorView = anchor;
            
            ListView listView1 = (ListView) listView;
            
            if (itemCallback != null) {
                itemCallback.setEditMode(true);
            }
            listView1.setSelection(position);
            
            listView.postDelayed(new JDGuiderShowTask(this, listView1, position, listView), 50);
            success = true;
        }
	    return success;
	}
	
	/**
	 * Edit mode is turned off even when the popup was not showing.
	 */
	public void dismiss() {
	    if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
        if (itemCallback != null) {
            itemCallback.setEditMode(false);
        }
	}

    @Override
    public void onClick(View v) {
        this.dismiss();
    }
	
}
