/*
 * Runs a guide in a dialog the caller supplies. showWithAnimation first fills the dialog with a
 * dimmed, non-cancelable view, then slides two layouts left by width pixels over one second, and
 * when the slide ends it swaps in the guide layout. Tapping the guide view resets the layouts and
 * dismisses. showDetailGuide instead builds its own dialog with a detail layout that closes on
 * tap.
 */
package com.cytanix.app.guide;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.cytanix.app.R;

import java.lang.ref.WeakReference;

public final class TunyouGuider {
	
	Dialog dialog;
	
	public final void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			// Clearing the field makes a second call do nothing.
			dialog = null;
		}
	}
	
	public final void showWithAnimation(int first, int second, RelativeLayout lyt_back, RelativeLayout rl_layout_talk, int width, Context context, Dialog dialog) {
		WeakReference<Context> weaContext = new WeakReference<Context>(context);
		WeakReference<Dialog> weaDialog = new WeakReference<Dialog>(dialog);
		WeakReference<RelativeLayout> weaLyt_back = new WeakReference<RelativeLayout>(lyt_back);
		WeakReference<RelativeLayout> weaRl_layout_talk = new WeakReference<RelativeLayout>(rl_layout_talk);
		
		this.dialog = weaDialog.get();
		/** 先把布局设置成半透明, 使布局其他部分无法点击*/
		View view = new View(weaContext.get());
		view.setBackgroundColor(0x66000000);
		view.setOnClickListener(new DismissAnimClick(this, weaLyt_back, weaRl_layout_talk));
		this.dialog.setContentView(view);
		this.dialog.setCancelable(false);
		this.dialog.show();
		
		/** 按width像素平移*/
		Animation animation = new TranslateAnimation(0, -width, 0, 0);
		animation.setDuration(1000);
		// Fill-after keeps both layouts shifted until ResetAnimClick or DismissAnimClick replaces
		// the animation.
		animation.setFillAfter(true);
		
		view = View.inflate(weaContext.get(), R.layout.guide_tunyou, null);
		// The item row shows only when first and second are 0 and 1 in either order, and the
		// letter bar only when first is 1 and second is 0.
		if ((0 == first && 1 == second) || (1 == first && 0 == second)) {
			view.findViewById(R.id.view_item).setVisibility(View.VISIBLE);
			if (0 == second) {
				view.findViewById(R.id.tv_letterbar).setVisibility(View.VISIBLE);
			}
		}
		view.setOnClickListener(new ResetAnimClick(this, weaLyt_back, weaRl_layout_talk));
		animation.setAnimationListener(new SetContentAfterAnimListener(this, view));
		
		// The one animation object drives both layouts, so they slide together.
		weaLyt_back.get().startAnimation(animation);
		weaRl_layout_talk.get().startAnimation(animation);
	}
	
	public final void showDetailGuide(Context context, int type) {
		WeakReference<Context> weaContext = new WeakReference<Context>(context);
		View view = View.inflate(weaContext.get(), R.layout.guide_yuyou_activity_detail, null);
		
		Dialog dialog = new Dialog(weaContext.get(), R.style.BaseDialogStyle);
		dialog.setContentView(view);
		view.setOnClickListener(new DismissDialogClick(this, dialog));
		dialog.show();
	}
}
