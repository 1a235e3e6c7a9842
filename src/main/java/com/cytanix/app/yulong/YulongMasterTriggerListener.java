/*
 * Forwards a click from another view to the fragment's dropdownLayout through performClick, so
 * both views run the dropdown's own click handler.
 */
package com.cytanix.app.yulong;

import android.view.View;

final class YulongMasterTriggerListener implements View.OnClickListener
{
	final YulongMasterFragment fragment;
	
	YulongMasterTriggerListener(YulongMasterFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		// 通过外部点击事件弹出弹出框
		fragment.dropdownLayout.performClick();
	}
}
