package com.cytanix.app.yuchao;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytanix.app.R;
import com.cytanix.util.widget.menupages.fragment.MasterFragment;

/**
 * 轶朝 tab of the main screen (module "yuchao", tab index 3). The root swallows clicks so they do
 * not reach the page below; Back is left to the main screen, which returns to 轶信.
 */
public class YuchaoFragment extends MasterFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.yuchao_fragment, container, false);
		rootView.setOnClickListener(new FragmentClickListener(this));
		return rootView;
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return true;
	}
}
