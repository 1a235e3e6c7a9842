/*
 * Click handler for the CopyMenuDialog cancel row that just dismisses the menu.
 */
package com.cytanix.app.yuquan.helper;

import android.view.View;

final class MenuDismissListener2 implements View.OnClickListener{
	
	final CopyMenuDialog menu;
	
	MenuDismissListener2(CopyMenuDialog menu) {
		this.menu = menu;
	}
	
	@Override
	public void onClick(View v) {
		menu.dismiss();
	}
}
