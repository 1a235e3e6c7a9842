/*
 * Drop-down popup for a RoomData nest with two entries, tv_highlevel_pool and tv_tangzhu. Each
 * entry reads a count packed in nest.extra. When that count equals 1, it opens GameActivity
 * carrying the nest, or YutangEntityList for the nest's tail account. Otherwise it opens
 * YutangNoticelActivity with notice 0 or 1 naming the entry, but only when nest.tail is the
 * signed-in account. The popup dismisses after either entry is tapped.
 */
package com.cytanix.app.yutang.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cytanix.app.R;
import com.cytanix.app.game.GameActivity;
import com.cytanix.app.game.GameApi;
import com.cytanix.app.yutang.YutangEntityList;
import com.cytanix.app.yutang.YutangNoticelActivity;
import com.cytanix.util.struct.game.RoomData;
import com.cytanix.util.struct.player.PlayerNest;
import com.cytanix.util.widget.utils.AppCore;

public final class NestPodMenu extends PopupWindow implements View.OnClickListener {

    private View anchor;
    private Context context;
    private RoomData nest;
    private View menuView;
    
    public NestPodMenu(Context context, View anchor, RoomData nest) {
        super(context);
        this.anchor = anchor;
        this.context = context;
        this.nest = nest;
        this.menuView = LayoutInflater.from(this.context).inflate(R.layout.facenest_more_popupwindow, null);
        this.menuView.findViewById(R.id.tv_highlevel_pool).setOnClickListener(this);
        this.menuView.findViewById(R.id.tv_tangzhu).setOnClickListener(this);
        this.setContentView(this.menuView);
        // Without focus, key events such as back stay with the activity rather than the popup.
        this.setFocusable(false);
        // A non-null background is what lets outside touches dismiss a PopupWindow on older
        // platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.PopAnimation);
    }
    
    public void show() {
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The offset is a pixel size from the facenest_pop_xoff dimension, and it shifts the popup
        // left of the anchor's left edge.
        final int xoff = this.context.getResources().getDimensionPixelOffset(R.dimen.facenest_pop_xoff);
        this.showAsDropDown(anchor, -xoff, 0);
        update();
    }    

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_highlevel_pool:
            if (PlayerNest.getPoolCount(nest.extra) == 1) {
                GameApi.setActivityIndex(3);
                Intent intent = new Intent();
                intent.putExtra("playerNest", nest);
                intent.setClass(this.context, GameActivity.class);
                this.context.startActivity(intent);
            } else {
            	// The application object must be an AppCore for this cast. Members who are not the
            	// owner get no screen, only the dismissal below.
            	if (nest.tail == ((AppCore) this.context.getApplicationContext()).getAccountCode()) {
	                Intent intent = new Intent(this.context, YutangNoticelActivity.class);
	                intent.putExtra("notice", 0);
	                this.context.startActivity(intent);
            	}
            }
            this.dismiss();
            break;
        case R.id.tv_tangzhu:
            if (PlayerNest.getMarkCount(nest.extra) == 1) {
                Intent intent = new Intent();
                intent.putExtra("account", nest.tail);
                intent.setClass(this.context, YutangEntityList.class);
                this.context.startActivity(intent);
            } else {
            	// Same owner check as the pool entry; notice 1 marks the tv_tangzhu entry.
            	if (nest.tail == ((AppCore) this.context.getApplicationContext()).getAccountCode()) {
            		Intent intent = new Intent(this.context, YutangNoticelActivity.class);
	                intent.putExtra("notice", 1);
	                this.context.startActivity(intent);
            	}
            }
            this.dismiss();
            break;
        }
    }
    
}
