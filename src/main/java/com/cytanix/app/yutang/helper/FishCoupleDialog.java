/*
 * Notice dialog for a pair-fish item, titled by fish type, with sure and cancel buttons. The
 * constructor picks the title from fishType. When fishMeat is true it shows the warning text and
 * hides the confirm row; otherwise it shows the float notice with the row visible. Sure runs the
 * ConfirmCallback, if one is set, before dismissing. Cancel dismisses without calling it.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

public final class FishCoupleDialog extends Dialog implements View.OnClickListener {

	private ConfirmCallback confirmCallback;
	private DismissCallback cancelCallback;
	
	private int fishType;
	private int pendingId;
	
	private boolean confirmed = false;

	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	public FishCoupleDialog(CytanixActivity activity, int fishType, boolean fishMeat) {
        super(activity, R.style.dialog);
        
        this.fishType = fishType;

        setContentView(R.layout.yutang_fish_couple);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        tvName.setVisibility(View.VISIBLE);
        findViewById(R.id.rlyt_sure).setVisibility(View.VISIBLE);
        ImageView ivHead = (ImageView) findViewById(R.id.iv_dialog_head);
        ivHead.setVisibility(View.VISIBLE);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        ImageView ivIscoin = (ImageView) findViewById(R.id.iv_dialog_shell);
        ivIscoin.setVisibility(View.GONE);
        int resId;
        // Type 32 gives the husband title and 33 the wife title. Any other value, including 51
        // tested on cancel, gets the unknown-type title.
        switch (fishType) {
        case 32:// 阳鱼
        	resId = R.string.facenest_fish_husband;
        	break;
        case 33:// 阴鱼
        	resId = R.string.facenest_fish_wife;
        	break;
        default:
        	resId = R.string.facenest_fish_unknowtype;
        	break;
        }
        tvTitle.setText(resId);
        
        // This branch decides the confirm row's final visibility, overriding the VISIBLE set a few
        // lines above.
        if (fishMeat) {
            tvName.setText(R.string.facenest_fish_notice_waring);
            findViewById(R.id.rlyt_sure).setVisibility(View.GONE);
        } else {
        	tvName.setText(R.string.facenest_fish_notice_float);
        	findViewById(R.id.rlyt_sure).setVisibility(View.VISIBLE);
        }
    }
	
	public void setConfirmCallback(ConfirmCallback cb) {
		this.confirmCallback = cb;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_cancel:
			if (cancelCallback != null) {
				if (fishType == 51) confirmed = true;
			}
			dismiss();
			break;
		case R.id.btn_sure:
			// Without a confirm callback, sure behaves like cancel and only dismisses.
			if (confirmCallback != null) {
				confirmed = true;
				confirmCallback.onConfirm();
			}
			dismiss();
			break;
		}
	}
}
