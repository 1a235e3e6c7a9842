package com.cytanix.app.yutang.helper;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * Popup with two icons, iv_time and iv_freeze, placed centred just above its anchor. A tap reports
 * 0 or 1 to the YutangActionListener, if one was given, and then closes the menu.
 */
public final class YutangMoreMenu extends PopupWindow implements View.OnClickListener {
	
	private View anchor;
	
	private CytanixActivity activity;
	
	private View menuView;
    
    private YutangActionListener listener;

    public YutangMoreMenu(CytanixActivity activity, View anchor, YutangActionListener listener) {
        super(activity);
        this.anchor = anchor;
        this.activity = activity;
        this.listener = listener;
        this.menuView = LayoutInflater.from(this.activity).inflate(R.layout.yutang_bottom_menu_popuwindow2, null);
        this.menuView.findViewById(R.id.iv_time).setOnClickListener(this);
        this.menuView.findViewById(R.id.iv_freeze).setOnClickListener(this);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setContentView(this.menuView);
        this.setFocusable(false);
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        this.setBackgroundDrawable(new BitmapDrawable());
    }
    
    public void show() {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // The menu is measured by hand because its size is needed for placement before it has ever
        // been shown.
        this.menuView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
        final int height = this.menuView.getMeasuredHeight();
        final int width = this.menuView.getMeasuredWidth();
        
        // Centres the menu over the anchor and puts its bottom edge at the anchor's top, in window
        // coordinates. For example, an anchor at x 100 and width 80 with a 200-wide menu gives x =
        // 100 - 60 = 40, so both centres sit at 140.
        final int x = location[0] - (width - anchor.getWidth()) / 2;
        final int y = location[1] - height;

        this.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        this.update();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_time:
            if (null != this.listener)
                this.listener.onActionSelected(0);
            break;
        case R.id.iv_freeze:
            if (null != this.listener)
                this.listener.onActionSelected(1);
            break;
        }
        // Dismisses after every tap, including views other than the two icons.
        this.dismiss();
    }

}
