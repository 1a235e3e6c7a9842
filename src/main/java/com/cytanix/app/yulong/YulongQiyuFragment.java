/*
 * Shows a description text and a submit button; tapping submit builds a new ExtendedRecord and
 * passes it, wrapped in a RecycleCallback bound to this fragment, to startNet with request code 4.
 * onCreate caches the host as a CytanixActivity before any view exists.
 */
package com.cytanix.app.yulong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.struct.report.ExtendedRecord;
import com.cytanix.util.widget.menupages.fragment.UnderControlFragment;

public class YulongQiyuFragment extends UnderControlFragment {
	
	CytanixActivity hostActivity;				// activity
	
	TextView descText;							// 说明文字
	Button submitButton;						// 提交
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_submit:			// 提交
			ExtendedRecord record = new ExtendedRecord();
			startNet(4, new RecycleCallback(this, record));
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The cast requires the host to be an CytanixActivity; any other host throws
		// ClassCastException here.
		hostActivity = (CytanixActivity) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null root, so layout_ attributes on the layout's root element are not
		// applied; the fragment framework attaches the returned view.
		View nView = inflater.inflate(R.layout.yulong_fragment_qiyu, null);
	    submitButton = (Button) nView.findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		descText = (TextView) nView.findViewById(R.id.tv_desc);
		
		return nView;
	}
}
