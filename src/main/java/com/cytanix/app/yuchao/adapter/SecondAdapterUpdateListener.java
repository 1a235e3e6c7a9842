/*
 * Redraws its YuchaoSecondAdapter on each received key, whatever the value; the adapter registers
 * it through listenThumbHead.
 */
package com.cytanix.app.yuchao.adapter;

import com.cytanix.util.yuyou.LongCallback;

final class SecondAdapterUpdateListener implements LongCallback{
	
	final YuchaoSecondAdapter adapter;
	
	SecondAdapterUpdateListener(YuchaoSecondAdapter adapter){
		
		this.adapter = adapter;
	}

	@Override
	public final void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}
}
