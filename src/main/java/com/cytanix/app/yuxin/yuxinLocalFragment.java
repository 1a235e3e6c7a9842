/*
 * Abstract fragment that inflates a local-selection list layout, fills its ListView with a
 * LocalListAdapter built on this fragment, and registers itself as the item click listener.
 * Because it declares OnItemClickListener but does not implement onItemClick, every concrete
 * subclass must supply onItemClick.
 */
package com.cytanix.app.yuxin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;

public abstract class yuxinLocalFragment extends CytanixFragment implements AdapterView.OnItemClickListener {

	LayoutInflater inflater;
	private LocalListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflater is kept in a package-visible field so it can be used after onCreateView
		// returns.
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.yuxin_province_activity_selectlocal, container, false);
		
		ListView lv = (ListView) view.findViewById(R.id.lv_main);
		lv.setFooterDividersEnabled(false);//设置不显示底部的线条
		// A new adapter is built on every onCreateView call and replaces the previous one.
		adapter = new LocalListAdapter(this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
	
		return view;
	}
}
