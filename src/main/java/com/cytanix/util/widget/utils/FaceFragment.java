/*
 * Inflates a fixed layout as its view and, on every onStart, calls initViews and then loadData, so
 * a subclass sets up its views and loads again each time the fragment starts.
 */
package com.cytanix.util.widget.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytanix.app.R;

public abstract class FaceFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.code_result_fail, container, false);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		initViews();
		loadData();
	}
	
	protected abstract void initViews();

	protected abstract void loadData();

}
