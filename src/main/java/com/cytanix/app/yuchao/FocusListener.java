package com.cytanix.app.yuchao;

import com.cytanix.app.yuquan.OnPullStateListener;

/**
 * When a pull gesture stops, gives focus back to the list if it lost it.
 */
final class FocusListener implements OnPullStateListener
{
	final YuChaoAllFragment fragment;

	FocusListener(YuChaoAllFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onStop()
	{
		if (!fragment.listView.hasFocus())
		{
			fragment.listView.requestFocus();
		}
	}
}
