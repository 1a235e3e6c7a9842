package com.cytanix.app.circle.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;

import com.cytanix.app.R;

/**
 * One page of the circle screen's header: the entity ("key_entity_code") with its icon and name.
 * "CircleType" and "ActivityCode" come along in the arguments.
 */
public class CircleFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_circle28_page, container, false);
		long entityCode = getArguments() == null ? 0L : getArguments().getLong("key_entity_code");
		BaseApp.getInfoLoader().setIcon((ImageView) view.findViewById(R.id.circle28_page_icon_iv), entityCode, R.drawable.ic_default);
		BaseApp.getInfoLoader().setName((TextView) view.findViewById(R.id.circle28_page_name_tv), entityCode, 1f);
		return view;
	}
}
