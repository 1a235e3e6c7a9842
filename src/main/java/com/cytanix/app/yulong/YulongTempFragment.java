/*
 * Supplies a fixed, stateless view for a fragment with no logic of its own.
 */
package com.cytanix.app.yulong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;

/**占位工作模块*/
public class YulongTempFragment extends CytanixFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null parent means the root's layout params are not resolved against any container.
		return inflater.inflate(R.layout.yuyou_fragment_tianjia, null);
	}


}
