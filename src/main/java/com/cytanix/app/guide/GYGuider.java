/*
 * Shows a full-screen guide overlay held in a PopupWindow that the constructor builds once. show
 * toggles the overlay and schedules a GYGuiderMarginTask, which sizes and offsets the two images
 * from the screen width and the caller's yOffset. A tap anywhere on the overlay dismisses it. The
 * constructor casts its context to Activity to read display metrics, so it needs an Activity.
 */
package com.cytanix.app.guide;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cytanix.app.R;

import java.lang.ref.WeakReference;

public final class GYGuider implements View.OnClickListener {

    private final String tag = "YuxinGYGuider";
    
    private DisplayMetrics metrics;
	
	private PopupWindow popupWindow;
	
	/**
	 * Package-visible so GYGuiderMarginTask can change their layout params.
	 */
	ImageView firstImage;
	
	ImageView secondImage;
	
	public GYGuider(Context context) {
	    WeakReference<Context> mWeakReference = new WeakReference<Context>(context);
	    metrics = new DisplayMetrics();
        ((Activity) mWeakReference.get()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        View contentView = View.inflate(mWeakReference.get(), R.layout.yuxin_gy_guider, null);
        
        this.firstImage = (ImageView) contentView.findViewById(R.id.imageView0);
        contentView.setOnClickListener(this);
        this.secondImage = (ImageView) contentView.findViewById(R.id.imageView1);
        
        this.popupWindow = new PopupWindow(contentView);
        this.popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        this.popupWindow.setHeight(LayoutParams.MATCH_PARENT);
	}
	
	public boolean isShowing() {
	    return this.popupWindow.isShowing();
	}
	
	/**
	 * If the overlay is showing, dismisses it and returns false. Otherwise it shows the overlay at
	 * the bottom of anchor's window and returns true. widthValue is a fifth of the screen width,
	 * for example 216 on a 1080-pixel screen.
	 */
	public boolean show(View anchor, int top, int yOffset) {
	    boolean showing = false;
	    if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            
        } else {
            int widthValue = this.metrics.widthPixels / 5;
            
            // new Handler() binds to the calling thread's Looper, so this must run on a Looper
            // thread. The task runs at least 10 ms later, after showAtLocation has attached the
            // overlay.
            new Handler().postDelayed(new GYGuiderMarginTask(this, yOffset, widthValue), 10);
            
            this.popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            showing = true;
        }
	    return showing;
	}
	
	public void dismiss() {
	    if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
	}

    @Override
    public void onClick(View v) {
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }
	
}
