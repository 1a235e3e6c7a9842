/*
 * Shows the Mengyu list: onCreate keeps the host YuliaoActivity, the cast throwing for any other
 * host, and onCreateView builds the ListView with a MengyuAdapter and a MengyuFragmentCallback
 * touch listener. The adapter uses activity22's application context, so onCreate must run first.
 */
package com.cytanix.app.yuliao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;

public class MengyuFragment  extends CytanixFragment{

	YuliaoActivity activity22;
	
	private ListView listView;
	private MengyuAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity22 = (YuliaoActivity) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yuliao_mengyu_fragment, null);
		listView = (ListView) view.findViewById(R.id.lvMengyu);
		listView.setOnTouchListener(new MengyuFragmentCallback(this));
		adapter = new MengyuAdapter(activity22.getApplicationContext());
		listView.setAdapter(adapter);
		return view;
	}
	
}
