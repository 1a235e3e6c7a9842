/*
 * List callback that does nothing on start and, on stop, gives focus back to the fragment's list
 * view if it lacks focus.
 */
package com.cytanix.app.yuchao;

import com.cytanix.app.yuquan.ListCallback;

final class FocusListener implements ListCallback
{
	final YuchaoFragment fragment;

	FocusListener(YuchaoFragment fragment)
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
