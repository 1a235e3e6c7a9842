/*
 * A multi-select friend picker that swaps in its own layout with an extra transmit button and
 * sends that button's clicks to the subclass's onTransmit. List, selection and confirm handling
 * stay in SearchBaseMultiFragment.
 */
package com.cytanix.util.yuyou.select;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.provider.tables.Friends.RecordFriend;

public abstract class ReTransmitFragment extends SearchBaseMultiFragment {

	String keyword;
	
	protected abstract String getKeyword();
	
	protected abstract void onTransmit();
	
	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container) {
		// The inherited onCreateView looks up the list, side bar, selected strip, confirm and
		// select-all views in this layout, so it must contain those ids as well as the transmit
		// button.
		View rootView = inflater.inflate(LayoutIds2.reTransmit, container, false);
		rootView.findViewById(ViewIds.transmitButton).setOnClickListener(this);
		return rootView;
	}
	
	@Override
	protected final SearchBaseAdapter2 createAdapter() {
		return new ReTransmitListAdapter(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so keyword is already set when the adapter is
		// created.
		keyword = getKeyword();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.transmitButton) {
			onTransmit();
		} else {
			super.onClick(v);
		}
	}
	
	@Override
	protected final Uri getContentUri() {
		return RecordFriend.CONTENT_URI;
		
	}
}
