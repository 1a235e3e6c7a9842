/*
 * A fragment that only inflates the yuyou_fragment_tianjia layout without attaching it to the
 * container, and adds no behaviour of its own.
 */
package com.cytanix.app.yuyou;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;

public class ZhangbeiFragment extends CytanixFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.yuyou_fragment_tianjia, container, false);
	}

}
