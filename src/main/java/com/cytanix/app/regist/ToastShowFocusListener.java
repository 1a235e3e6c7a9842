/*
 * Shows the fragment's shared toast each time the watched view gains focus, creating it on the
 * first focus. The toast is centred horizontally at the screen y of phoneDivView, and later focus
 * events reuse it in that place.
 */
package com.cytanix.app.regist;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cytanix.app.R;

final class ToastShowFocusListener implements View.OnFocusChangeListener {
	
	final Regist1stFragment f;
	
	ToastShowFocusListener(Regist1stFragment f) {
		this.f = f;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if(f.toast == null){
				int[] location = new int[2];
				f.phoneDivView.getLocationOnScreen(location);// 获取在屏幕上的绝对坐标
				
				f.toast = Toast.makeText(f.activity, "", Toast.LENGTH_LONG);
				f.toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0,
						location[1]);
				// The cast assumes the platform's default toast view is a LinearLayout.
				LinearLayout layout = (LinearLayout) f.toast.getView();
				layout.setBackgroundResource(R.drawable.ic_reg_toast_bg);
			}
			f.toast.show();
		}
	}
}
