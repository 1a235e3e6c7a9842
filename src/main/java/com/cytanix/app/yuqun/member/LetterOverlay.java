/*
 * Shows a floating text view over the window with the chosen section character, moves the grouped
 * member list to that section, and hides the text half a second later. The constructor adds a
 * non-focusable, non-touchable TextView to the window manager straight away, and removeOverlay
 * takes it off again. onStringResult first closes any slid-open row. It then walks the fragment's
 * groupedMembers to turn the matching section into a flat list position, and reposts
 * OverlayHideTask2 so that repeated selections keep the text visible.
 */
package com.cytanix.app.yuqun.member;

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

import java.util.ArrayList;

final class LetterOverlay implements StringCallback {

	final YuqunMemberByNameFragment fragment;

	public LetterOverlay(YuqunMemberByNameFragment fragment) {
		this.fragment = fragment;
		this.handler = new Handler();
		this.hideTask = new OverlayHideTask2(this);
		// The view starts hidden and becomes visible only in onStringResult.
		this.overlayView = (TextView) View.inflate(fragment.activity, R.layout.dataload_overlay, null);
		this.overlayView.setVisibility(View.GONE);
		this.overlayView.setBackgroundColor(Color.TRANSPARENT);
		// FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE let touches and key input pass through to the
		// views underneath.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 
				LayoutParams.TYPE_APPLICATION, LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
		this.windowManager = (WindowManager) fragment.activity.getSystemService(Context.WINDOW_SERVICE);
		this.windowManager.addView(overlayView , params);
	}

	private Handler handler;
	private Runnable hideTask;
	TextView overlayView;
	WindowManager windowManager;
	
	/**
	 * This is needed because the constructor attached the view directly to the window;
	 * removeViewImmediate detaches it synchronously.
	 */
	void removeOverlay() {
		if (windowManager != null && overlayView != null) {
			windowManager.removeViewImmediate(overlayView);
		}
	}
	
	@Override
	public void onStringResult(String result) {
		YuqunMemberByNameAdapter adapter = fragment.nameAdapter;
		if (adapter.scrolledView != null && adapter.scrolledView.getScrollX() != 0) {
			adapter.scrolledView.smoothScrollTo(0, 0);
		}
		
		// flatPosition counts one header row plus each item row per section. For example, sections
		// of 3 and 2 members put the third section's header at 4 + 3 = 7.
		int uiSection;
		int flatPosition = 0;
		int size = fragment.groupedMembers.size();
		// The value stays -1 when no section matches, and setSelection is then called with -1.
		uiSection = -1;
		for (int section = 0; section < size; section++) {
			int codepoint = fragment.groupedMembers.keyAt(section);
			// the loading placeholder section (key 65536) takes no rows
			if (codepoint == 65536) continue;
			
			// Key 0 never matches, since its header shows firstLetterLabel rather than a
			// character, but its rows still count toward the position.
			if (codepoint != 0 && result.equals(new String(Character.toChars(codepoint)))) {
				uiSection = flatPosition;
				break;
			}
			
			int countForSection = ((ArrayList) fragment.groupedMembers.valueAt(section)).size() + 1;
			flatPosition += countForSection;
		}
		
		fragment.memberList.setSelection(uiSection);
		
		// Removing the pending hide before posting it again restarts the 500 ms delay, so the text
		// disappears 500 ms after the last selection.
		handler.removeCallbacks(hideTask);
		handler.postDelayed(hideTask, 500);
		
		overlayView.setText(result);
		overlayView.setVisibility(View.VISIBLE);
	}

}
