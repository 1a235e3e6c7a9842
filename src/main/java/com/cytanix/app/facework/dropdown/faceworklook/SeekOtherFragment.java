/*
 * Shows FishRecord.fishNames in a grid with no cell selected and attaches FishItemClickListener.
 * That listener reports the tapped cell's position as the fish type through the delegate obtained
 * in onAttach. Over-scroll effects are turned off for the grid.
 */
package com.cytanix.app.facework.dropdown.faceworklook;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.cytanix.app.R;
import com.cytanix.app.facework.model.FishRecord;

import java.util.ArrayList;

public class SeekOtherFragment extends Fragment {
	
	protected ISeekDelegate delegate;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			delegate = (ISeekDelegate) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement ISeekDelegate");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.seekother_fragment, container, false);
		
		GridView gridView = (GridView) linearLayout.findViewById(R.id.gridview);
		gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		// 添加数据
		ArrayList<String> items = new ArrayList<String>();
		// Names are copied in array order, so a cell's position equals its index in
		// FishRecord.fishNames, and that index becomes the fish type.
		for (int i = 0; i < FishRecord.fishNames.length; i ++) {
			items.add(FishRecord.fishNames[i]);
		}
		// 设置Adapter
		FishGridAdapter adapter = new FishGridAdapter(getActivity(), items);
		gridView.setAdapter(adapter);
		// 添加列表监听器
		gridView.setOnItemClickListener(new FishItemClickListener(this, adapter));
		return linearLayout;
	}



}
