/*
 * Click listener that closes MizaiGuider's static dialog through dismissDialog, which also clears
 * that static field.
 */
package com.cytanix.app.guide;

import android.view.View;

final class DismissStaticClick implements View.OnClickListener {
	
	final MizaiGuider guider;
	
	DismissStaticClick(MizaiGuider guider) {
		this.guider = guider;
	}
	
	@Override
	public void onClick(View v) {
		guider.dismissDialog();
	}
}
