package com.cytanix.app.yuquan.image;

import java.lang.ref.WeakReference;

import com.cytanix.common.entity.Callback;

/**
 * 进度转发器
 */
public final class ProgressForwarder implements Callback
{

	/**
	 * Forwards progress values to the last listener set; with no listener set, values are dropped
	 * silently.
	 */
	private WeakReference<Callback> listenerRef;

	public ProgressForwarder()
	{
		super();
	}

	@Override
	public final void onValues(long messageCode, long total, long current)
	{
		Callback listener = null == listenerRef ? null : listenerRef.get();
		if (null != listener)
		{
			listener.onValues(messageCode, total, current);
		}
	}

	public final void setListener(Callback listener)
	{
		this.listenerRef = new WeakReference<Callback>(listener);
	}

	/**
	 * True when c is the listener last set and it has not been cleared.
	 */
	final boolean isListener(Callback c)
	{
		return null != listenerRef && listenerRef.get() == c;
	}

}
