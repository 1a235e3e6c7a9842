/*
 * Shows the Guangyu list: onCreate keeps the host, which must be a YuliaoActivity or the cast
 * throws, and onCreateView builds the ListView with a GuangyuAdapter and a GuangyuTouchListener.
 * onCreateView relies on activity21 being set first, since the adapter uses its application
 * context and the touch listener reaches the activity through the same field.
 */
package com.cytanix.app.yuliao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;

public class GuangyuFragment extends CytanixFragment implements View.OnClickListener{
	
	YuliaoActivity activity21;
	
	private ListView listView;
	private GuangyuAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity21 = (YuliaoActivity) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yuliao_guangyu_fragment, null);
		listView = (ListView) view.findViewById(R.id.lvGuangyu);
		listView.setOnTouchListener(new GuangyuTouchListener(this));
		adapter = new GuangyuAdapter(activity21.getApplicationContext());
		listView.setAdapter(adapter);
		return view;
	}
}
