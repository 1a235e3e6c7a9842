/*
 * Displays four counter rows, each set to 0 when the view is created; nothing in the fragment
 * updates them afterwards.
 */
package com.cytanix.app.yulong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.widget.CytanixFragment;

public class YulongZhangyuFoodFragment extends CytanixFragment {

	private TextView row1Text;
	private TextView row2Text;
	private TextView row3Text;
	private TextView row4Text;
	private CytanixActivity activity;
	
	private final int startValue = 0;
	private boolean ready = false;
	private int count = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity is cast to CytanixActivity here, so the fragment can only sit in such
		// an activity.
		activity = (CytanixActivity) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yulong_fragment_zhangyu_food, container, false);
		row1Text = (TextView) view.findViewById(R.id.tv_row1);
		row2Text = (TextView) view.findViewById(R.id.tv_row2);
		row3Text = (TextView) view.findViewById(R.id.tv_row3);
		row4Text = (TextView) view.findViewById(R.id.tv_row4);
		
		// An integer plus an empty string gives the text "0" for each row.
		row1Text.setText(0 + "");
		row2Text.setText(0 + "");
		row3Text.setText(0 + "");
		row4Text.setText(0 + "");
		return view;
	}
	
}
