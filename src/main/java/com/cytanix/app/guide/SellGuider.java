/*
 * Shows a single-image guide overlay in a focusable PopupWindow. show toggles it and posts a
 * SellGuiderMarginTask that places the image from yOffset and a fifth of the screen width. Tapping
 * the overlay dismisses it. Because the popup and its content view both take focus, the back key
 * goes to SellGuiderKeyListener. The constructor casts its context to Activity to read display
 * metrics.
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

public final class SellGuider implements View.OnClickListener {

    private final String tag = "YuxinSellGuider";

    private DisplayMetrics metrics;

    /**
     * Package-visible for the key listener and margin task. After a back press,
     * SellGuiderKeyListener sets it to null.
     */
    PopupWindow popupWindow;

    ImageView firstImage;

    public SellGuider(Context context) {
        this.metrics = new DisplayMetrics();
        
        WeakReference<Context> mWeakReference = new WeakReference<Context>(context);
        ((Activity) mWeakReference.get()).getWindowManager().getDefaultDisplay().getMetrics(this.metrics);

        View contentView = View.inflate(mWeakReference.get(), R.layout.yuxin_letter_guider, null);
        // Focus on the content view, plus on the popup below, lets key events, including back,
        // reach the content view's key listener.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        this.firstImage = (ImageView) contentView.findViewById(R.id.imageView1);
        contentView.setOnClickListener(this);
        contentView.setOnKeyListener(new SellGuiderKeyListener(this));
        
        this.popupWindow = new PopupWindow(contentView);
        this.popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        this.popupWindow.setHeight(LayoutParams.MATCH_PARENT);
        this.popupWindow.setFocusable(true);
    }

    /**
     * Toggles the guide: dismisses it and returns false if it is showing, otherwise shows it and
     * returns true. gravity is not read.
     */
    public boolean show(View listView, int gravity, int yOffset) {
        boolean show = false;

        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();

        } else {
            int widthValue = this.metrics.widthPixels / 5;

            // new Handler() needs a Looper on the calling thread. The task runs after
            // showAtLocation has attached the view, and it receives yOffset as its heightValue.
            new Handler().postDelayed(new SellGuiderMarginTask(this, yOffset, widthValue), 10);

            this.popupWindow.showAtLocation(listView, Gravity.BOTTOM, 0, 0);

            show = true;
        }
        return show;
    }

    @Override
    public void onClick(View v) {
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

}
