/*
 * A list screen with a single transmit button. It inflates its own layout, binds a
 * ReTransmitQuickAdapter to the list and registers itself for item clicks, while subclasses supply
 * onItemClick, isSelectable and onConfirm. The transmit button triggers onConfirm, and the adapter
 * is released through ReTransmitQuickAdapter.releaseAll when the view is destroyed.
 */
package com.cytanix.util.yuyou.select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.widget.utils.BaseFragment;

/**
 * 转发
 *
 */
public abstract class ReTransmitQuickFragment extends BaseFragment implements AdapterView.OnItemClickListener  {

	protected ReTransmitQuickAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(LayoutIds2.reTransmitQuick, container, false);
		adapter = new ReTransmitQuickAdapter(this); 
		
		ListView listView = (ListView) rootView.findViewById(ViewIds.listView);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		rootView.findViewById(ViewIds.transmitButton).setOnClickListener(this);
		return rootView;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the transmit button is handled here; clicks from any other view are dropped and
		// never reach the superclass onClick.
		if (id == ViewIds.transmitButton) {
			onConfirm();
		} 
	}
	
	@Override
	public void onDestroyView() {
		// A new adapter is built on every onCreateView, so the one belonging to this view is
		// released here.
		ReTransmitQuickAdapter.releaseAll(adapter);
		super.onDestroyView();
	}
	
	protected abstract boolean isSelectable(long entityCode);
	
	protected abstract void onConfirm();
}
