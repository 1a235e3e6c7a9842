/*
 * Shows each received index letter in a floating text window and jumps the contact list to the
 * first contact carrying that letter. The constructor adds the overlay window through the
 * WindowManager and keeps it GONE until a letter arrives. onStringResult shows the letter and
 * schedules MultiOverlayHideTask to hide it 500 ms later. removeOverlay takes the window down
 * again, and only does so when both the manager and the view exist.
 */
package com.cytanix.app.yuba.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.views.StringCallback;

/**
 * 覆盖层显示管理
 */
final class MultiLoadingOverlay implements StringCallback {

    final YubaMgrSelectFragmentByMulti fragment;
    
    private Handler handler;
    private Runnable hideTask;
    
    WindowManager windowManager;
    TextView overlayView;

    public MultiLoadingOverlay(YubaMgrSelectFragmentByMulti fragment) {
        this.fragment = fragment;
        
        handler = new Handler();
        hideTask = new MultiOverlayHideTask(this);
        
        this.overlayView = (TextView) View.inflate(fragment.activity, R.layout.dataload_overlay, null);
        this.overlayView.setVisibility(View.GONE);
        this.overlayView.setBackgroundColor(Color.TRANSPARENT);
        // FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE let keys and touches pass through to the
        // activity below, so the overlay only displays text.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) fragment.activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayView, lp);
    }

    void removeOverlay() {
        if (windowManager != null && overlayView != null) {
            windowManager.removeViewImmediate(overlayView);
        }
    }

    @Override
    public final void onStringResult(String result) {
        // If no contact carries the letter, position stays -1 and is passed to setSelection as is.
        int position = -1;
        for (int i = 0, size = fragment.contacts.size(); i < size; i++) {
            if (result.equals(fragment.contacts.get(i).letter)) {
                position = i;
                break;
            }
        }
        fragment.listView.setSelection(position);
        
        // Removing the pending hide first restarts the timer. Letters arriving in quick succession
        // keep the overlay visible until 500 ms after the last one.
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, 500L);
        overlayView.setText(result);
        overlayView.setVisibility(View.VISIBLE);
    }
}
