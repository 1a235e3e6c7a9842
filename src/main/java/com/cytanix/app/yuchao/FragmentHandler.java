/*
 * Handler that passes each message on to the fragment's own handleMessage. It holds the fragment
 * only weakly, so a queued message does not keep it alive, and messages are dropped once it is
 * collected.
 */
package com.cytanix.app.yuchao;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class FragmentHandler extends Handler
{
	private final WeakReference<YuchaoFragment> fragmentRef;
	public FragmentHandler(YuchaoFragment fragment)
	{
		this.fragmentRef = new WeakReference<YuchaoFragment>(fragment);
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		if (fragmentRef != null && fragmentRef.get() != null)
		{
			fragmentRef.get().handleMessage(msg);
		}
	}
}
