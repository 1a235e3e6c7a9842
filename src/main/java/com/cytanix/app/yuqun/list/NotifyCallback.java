/*
 * Given to the head loader's room setup listener; it ignores the code it receives and redraws the
 * adapter's rows.
 */
package com.cytanix.app.yuqun.list;

import com.cytanix.util.yuyou.LongCallback;

final class NotifyCallback implements LongCallback {
	final YushengListAdapter adapter;
    final YushengBaseFragment fragment;
    
    NotifyCallback(YushengListAdapter adapter, YushengBaseFragment fragment) {
    	this.adapter = adapter;
		this.fragment = fragment;
	}
    
    @Override
    public void onKeyReceived(long code) {
    	adapter.notifyDataSetChanged();
    }
}
