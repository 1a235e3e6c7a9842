/*
 * Action callback that loads the fragment adapter's next page each time it fires; the adapter must
 * already exist.
 */
package com.cytanix.app.yuchao;

import com.cytanix.app.yuquan.ActionCallback;

final class RefreshListener implements ActionCallback
{
	final YuchaoFragment fragment;
	
	RefreshListener(YuchaoFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onAction()
	{
		fragment.adapter.loadNext();
	}
}
