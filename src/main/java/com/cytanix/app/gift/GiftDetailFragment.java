package com.cytanix.app.gift;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** One page of the fish-kid details: the kid's name (256) and status (682). */
public class GiftDetailFragment extends Fragment {

	CytanixMap item;

	static GiftDetailFragment of(CytanixMap item) {
		GiftDetailFragment fragment = new GiftDetailFragment();
		Bundle args = new Bundle();
		args.putSerializable("item", item);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		item = (CytanixMap) getArguments().getSerializable("item");
		TextView tv = new TextView(inflater.getContext());
		tv.setText(item.getString(256) + "\n" + item.getLong(682));
		return tv;
	}
}
