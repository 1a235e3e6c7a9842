/*
 * Shows two checkboxes, signed and unsigned, and reports the choice to the host activity as a sign
 * filter: 0 for signed, 1 for unsigned. Tapping a row checks its box and unchecks the other one.
 * If the row's box is already checked, the tap unchecks it instead.
 */
package com.cytanix.app.facework.dropdown.faceworklook;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.cytanix.app.R;

public class SeekOnFragment extends Fragment implements View.OnClickListener {

	private CheckBox signedBox; // 签到复选框
	private CheckBox unsignedBox; // 未签到复选框
	
	protected ISeekDelegate delegate;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the host does not implement ISeekDelegate, attaching fails with a
			// ClassCastException that names the host.
			delegate = (ISeekDelegate) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement ISeekDelegate");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_hadsign:
			if (!signedBox.isChecked()) {
				signedBox.setChecked(true);
				unsignedBox.setChecked(false);
			} else {
				signedBox.setChecked(false);
			}
			// 已签到
			delegate.setSignFilter(0);
			break;
		case R.id.rl_hadnotsign:
			if (!unsignedBox.isChecked()) {
				unsignedBox.setChecked(true);
				signedBox.setChecked(false);
			} else {
				unsignedBox.setChecked(false);
			}
			// 未签到
			delegate.setSignFilter(1);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.seekon_fragment, container, false);
		signedBox = (CheckBox) ll.findViewById(R.id.seekmessage_cb_hadsign);
		unsignedBox = (CheckBox) ll.findViewById(R.id.seekmessage_cb_hadnotsign);
		ll.findViewById(R.id.rl_hadsign).setOnClickListener(this);
		ll.findViewById(R.id.rl_hadnotsign).setOnClickListener(this);
		// Each newly built view starts with signed checked and resets the filter to 0, for example
		// when the user returns from the other tab.
		signedBox.setChecked(true);
		unsignedBox.setChecked(false);
		// 默认上线，为已签到
		delegate.setSignFilter(0);
		return ll;
	}

}
