/*
 * On a home tab click, reloads the current child fragment when fragmentState records it as zy or
 * sy; any other state does nothing.
 */
package com.cytanix.app.yulong;

import android.view.View;

final class YulongMasterTabClickListener implements View.OnClickListener
{
	final YulongMasterFragment fragment;
	
	YulongMasterTabClickListener(YulongMasterFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		/*当点击主页Tab时，判断当前状态，再检查更新*/
		String current = fragment.fragmentState.get("current");
		// The current value must not be null, since equals is called on it, and currentFragment
		// must be of the type matching the state, or the cast throws.
		if (current.equals("zy"))
		{
			((YulongZhangyuFragment) fragment.currentFragment).reload();
		}
		else if (current.equals("sy"))
		{
			((YulongShouyuFragment) fragment.currentFragment).reload();
		}
	}
}
