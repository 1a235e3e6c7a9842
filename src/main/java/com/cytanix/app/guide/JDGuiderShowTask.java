/*
 * Runs the deferred part of JDGuider.show. It waits until the list's scroll state is 0, then lines
 * both images up with the button's window position and shows the popup at the top of the window.
 */
package com.cytanix.app.guide;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

final class JDGuiderShowTask implements Runnable {
	final JDGuider owner;
	final ListView listView;
	final int position;
	/**
	 * JDGuider.show passes the list view here, so retries and the popup use the list, while
	 * owner.anchorView holds the button that is measured.
	 */
	final View anchor;

	JDGuiderShowTask(JDGuider owner, ListView listView, int position, View anchor) {
		this.owner = owner;
		this.listView = listView;
		this.position = position;
		this.anchor = anchor;
	}

	@Override
	public final void run() {
		// While itemData reports a non-zero scroll state, the row is reselected and this same task
		// reposted every 50 ms, with no retry limit.
		if (owner.itemData.getScrollState() != 0) {
	        // 重新定位并在 50ms 后重试
	        listView.setSelection(position);
	        anchor.postDelayed(this, 50);
	        
	    } else if (anchor!=null && !owner.popupWindow.isShowing()) {
	        try {
                listView.setSelection(position);
            
                int yOffset = listView.getScrollY();
                
                int[] positionXY = new int[2];
                owner.anchorView.getLocationInWindow(positionXY);
                
                int marginTop = positionXY[1];
                String message = positionXY[0] + "--->x坐标, " + positionXY[1] + "--->y坐标, marginTop:" + marginTop + ", btn:" + owner.anchorView;
                
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) owner.firstImage.getLayoutParams();
                // The right margin is the gap from the button's left edge to the screen's right
                // edge: a button at x 900 on a 1080-pixel screen gives 180. The first image also
                // takes the button's y as its top margin.
                layoutParams.setMargins(0, marginTop, owner.metrics.widthPixels - positionXY[0], 0);
                owner.firstImage.setLayoutParams(layoutParams);
                
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) owner.secondImage.getLayoutParams();
                layoutParams1.setMargins(0, 0, owner.metrics.widthPixels - positionXY[0], 0);
                owner.secondImage.setLayoutParams(layoutParams1);
                
                owner.popupWindow.showAtLocation(anchor, Gravity.TOP, 0, yOffset);
            } catch (Exception e) {
                String message = "Exception:" + e;
            }
        }
	}
	
}
