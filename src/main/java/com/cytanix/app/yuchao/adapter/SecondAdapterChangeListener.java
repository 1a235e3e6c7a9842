/*
 * Redraws its YuchaoSecondAdapter on every received key, whatever the value; the adapter hands it
 * to YuyouViewLoader's constructor.
 */
package com.cytanix.app.yuchao.adapter;

import com.cytanix.util.yuyou.LongCallback;

final class SecondAdapterChangeListener implements LongCallback{
	
	final YuchaoSecondAdapter adapter;
	
	SecondAdapterChangeListener(YuchaoSecondAdapter adapter){
		
		this.adapter = adapter;
	}

	@Override
	public final void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}
}
