/*
 * Shows the letter picked on the alphabet bar in a floating window and scrolls the visible page to
 * the first row with that initial. The constructor adds a non-focusable, non-touchable window
 * straight away, and the activity removes it in onDestroy. Each pick restarts a 500 ms timer,
 * after which HideLetterOverlayTask hides the letter again.
 */
package com.cytanix.app.tower.entityfriend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.views.StringCallback;

final class EntityLetterOverlay implements StringCallback {
	
	final TowerEntityFriendActivity activity;
	
	WindowManager windowManager;
	TextView overlayView;
	private Handler handler;
	private Runnable hideTask;
	
	public EntityLetterOverlay(TowerEntityFriendActivity activity) {
		this.activity = activity;
		handler = new Handler();
		hideTask = new HideLetterOverlayTask(this);
		// Starts hidden with a transparent background, so the window shows nothing until a letter
		// arrives.
		overlayView = (TextView) View.inflate(activity.application, R.layout.dataload_overlay, null);
		overlayView.setVisibility(View.GONE);
		overlayView.setBackgroundColor(Color.TRANSPARENT);
		LayoutParams params = new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
		
		windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayView, params);
	}
	
	@Override
	public final void onStringResult(String text) {
		// Page 0 is the entity list and any other page is the friend list, matching the order in
		// which the activity adds the pages.
		if (activity.viewPager.getCurrentItem() == 0) {
			// findPosition returns -1 when no entity has this initial.
			activity.entityListView.setSelection(activity.entityAdapter.findPosition(text));
		} else {
			activity.friendListView.setSelection(activity.friendAdapter.indexOfName(text));
		}
		// Dropping the pending hide before posting a new one keeps the letter up while picks keep
		// coming. With picks at 0 ms and 300 ms, the letter hides at 800 ms rather than 500 ms.
		handler.removeCallbacks(hideTask);
		handler.postDelayed(hideTask, 500);
		overlayView.setText(text);
		overlayView.setVisibility(View.VISIBLE);
	}
}
