/*
 * Dialog for picking walking or taxi before a yutang is opened for a given message and owner.
 * Tapping a row stores the chosen type and swaps the row background and icons. OK passes
 * messageCode, ownerCode and the stored type to YuquanCallback.openYutang and then dismisses;
 * cancel only dismisses. The constructor shows the dialog itself, so callers only need to
 * construct it.
 */
package com.cytanix.app.yuquan.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuquan.YuquanCallback;

/**
 * 交通工具选择对话框
 */
public final class TransportDialog extends Dialog implements View.OnClickListener {

	Context context;
	YuquanCallback callback;

	byte transportType;		// 交通方式： 1 步行 5 出租车

	TextView titleView, okButton, cancelButton;
    ImageView walkIcon, taxiIcon;
    LinearLayout walkLayout, taxiLayout;

    long ownerCode;
    long messageCode;
    
	public TransportDialog(Context context, long messageCode, long ownerCode, YuquanCallback callback) {
		super(context, R.style.BaseDialogStyle);
		
		setContentView(R.layout.yuquan_dialog_gotofish);
		this.context = context;
		this.ownerCode = ownerCode;
		this.messageCode = messageCode;
		this.callback = callback;
		
		titleView = (TextView) this.findViewById(R.id.tv_fish_title);
		titleView.setText("交通工具");
		
		walkLayout = (LinearLayout) this.findViewById(R.id.ll_walk);
		taxiLayout = (LinearLayout) this.findViewById(R.id.ll_taxi);
		
		// Both backgrounds are cleared and both icons set to the normal state before the walk
		// default is applied below.
		walkLayout.setBackgroundDrawable(null);
		taxiLayout.setBackgroundDrawable(null);

		walkLayout.setOnClickListener(this);
		taxiLayout.setOnClickListener(this);
		
		walkIcon = (ImageView) this.findViewById(R.id.iv_walk);
		walkIcon.setImageResource(R.drawable.ic_yuquan_walk_nor);
		
		taxiIcon = (ImageView) this.findViewById(R.id.iv_taxi);
		taxiIcon.setImageResource(R.drawable.ic_yuquan_taxi_nor);
		
		okButton = (TextView) this.findViewById(R.id.btn_ok);
		cancelButton = (TextView) this.findViewById(R.id.btn_cancel);
		
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		// Walking is preselected, so pressing OK without any tap sends type 1.
		transportType = 1;
		
		walkLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_corner_yuquan_go2fish));
		taxiLayout.setBackgroundDrawable(null);
		walkIcon.setImageResource(R.drawable.ic_yuquan_walk_click);
		taxiIcon.setImageResource(R.drawable.ic_yuquan_taxi_nor);
		
		// Shown from the constructor; callers should not call show() again.
		this.show();		
	}

	@Override
    public void onClick(View v) {
		// Loaded on every click, though only the two row branches use it.
		Drawable drawable = context.getResources().getDrawable(R.drawable.bg_corner_yuquan_go2fish);
    	
    	switch (v.getId()) {
		case R.id.btn_ok:
			// There is no break here on purpose: OK falls through into the cancel case, so the
			// dialog is dismissed after openYutang is called.
			callback.openYutang(messageCode, ownerCode, transportType);
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.ll_walk:
			// Mirrors the constructor's default: walk highlighted and taxi back to normal.
			this.transportType = 1;
			walkLayout.setBackgroundDrawable(drawable);
			taxiLayout.setBackgroundDrawable(null);
			walkIcon.setImageResource(R.drawable.ic_yuquan_walk_click);
			taxiIcon.setImageResource(R.drawable.ic_yuquan_taxi_nor);
			break;
		case R.id.ll_taxi:
			// For example, tapping taxi and then OK calls openYutang with type 5.
			this.transportType = 5;
			walkLayout.setBackgroundDrawable(null);
			taxiLayout.setBackgroundDrawable(drawable);
			walkIcon.setImageResource(R.drawable.ic_yuquan_walk_nor);
			taxiIcon.setImageResource(R.drawable.ic_yuquan_taxi_click);
			break;
		default:
			break;
		}
    }
}
