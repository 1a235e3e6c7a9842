/*
 * One guide page: a LinearLayout that fills its parent and shows the given background. When the
 * page is flagged for it, a button a quarter of the screen wide is added, which leads to login
 * through NaviFragmentLoginClickListener.
 */
package com.cytanix.app.navigate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cytanix.app.R;
import com.cytanix.util.utils.DateUtils;

public class NaviFragment extends Fragment {
	
	private int backgroundRes;
	
	private boolean showButton;
	
	public static NaviFragment newInstance(int backgroundRes, boolean showButton) {
		NaviFragment fragment = new NaviFragment();
		Bundle args = new Bundle();
		args.putInt("backgroundRes", backgroundRes);
		args.putBoolean("showButton", showButton);
		fragment.setArguments(args);
		// onCreateView reads these values again from the arguments. Arguments survive when the
		// system recreates the fragment; fields set here do not.
		fragment.backgroundRes = backgroundRes;
		fragment.showButton = showButton;
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args != null) {
			// The current field values are the fallbacks when a key is missing.
			backgroundRes = args.getInt("backgroundRes", backgroundRes);
			showButton = args.getBoolean("showButton", showButton);
		}
		Button button = null;
		if (showButton) {
			button = new Button(getActivity());
			// On a 1080 px wide screen the button is 1080 / 4 = 270 px wide.
			button.setWidth(DateUtils.getScreenWidth(getActivity()) / 4);
			button.setBackgroundResource(R.drawable.btn_navi_ok);
			button.setOnClickListener(new NaviFragmentLoginClickListener(this));
		}
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// The 40 px top padding pushes the button down.
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setPadding(0, 40, 0, 0);
		layout.setBackgroundResource(backgroundRes);
		if (showButton && button != null) layout.addView(button);
		
		return layout;
	}
}
