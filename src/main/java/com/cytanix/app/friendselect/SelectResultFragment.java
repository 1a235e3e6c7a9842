package com.cytanix.app.friendselect;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;

/**
 * The chosen friends before sending: the model's view (e.g. the card to share) and tip above
 * them; the title bar's right icon hands getResultList to the model.
 */
public class SelectResultFragment extends SelectListFragment {

	private final View headView;
	private final int tipId;
	private final ArrayList<CytanixMap> resultList;

	public SelectResultFragment(View headView, int tipId, ArrayList<CytanixMap> resultList) {
		this.headView = headView;
		this.tipId = tipId;
		this.resultList = resultList != null ? resultList : new ArrayList<CytanixMap>();
	}

	@Override
	void load(AppCore app) {
		for (CytanixMap friend : resultList) {
			items.add(friend);
			names.add(friend.getString(256));
		}
	}

	@Override
	void onLoaded() {
		if (listView.getHeaderViewsCount() == 0) {
			if (headView != null) {
				listView.addHeaderView(headView, null, false);
			}
			if (tipId != 0) {
				TextView tip = new TextView(getActivity());
				tip.setText(tipId);
				listView.addHeaderView(tip, null, false);
			}
		}
	}

	public ArrayList<CytanixMap> getResultList() {
		return resultList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
