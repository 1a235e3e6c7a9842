package com.cytanix.app.circle.circlehome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Several communities chosen out of the allowed ones (maps, code 48): a tap adds or removes one,
 * the title's right text ("确定") ends the choice with them.
 */
public class CommunitySelectFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	private final TextView confirmView;
	private final SelectCallback callback;
	private final CommunitySelectListener listener;
	private final ArrayList communities;
	private final ArrayList<Long> selectedCodes = new ArrayList<Long>();
	private ListView listView;

	public CommunitySelectFragment(TextView confirmView, SelectCallback callback, CommunitySelectListener listener, ArrayList communities) {
		this.confirmView = confirmView;
		this.callback = callback;
		this.listener = listener;
		this.communities = communities == null ? new ArrayList() : communities;
	}

	/** The codes chosen before (Long). */
	public void setSelected(ArrayList codes) {
		selectedCodes.clear();
		for (Object code : codes) {
			selectedCodes.add((Long) code);
		}
	}

	/** The chosen communities' maps. */
	public ArrayList getSelectedList() {
		ArrayList list = new ArrayList();
		for (Object o : communities) {
			if (selectedCodes.contains(((CytanixMap) o).getLong(48))) {
				list.add(o);
			}
		}
		return list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		ArrayList<String> names = new ArrayList<String>();
		for (Object o : communities) {
			names.add(String.valueOf(BaseApp.getInfoLoader().getName(((CytanixMap) o).getLong(48))));
		}
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, names));
		for (int i = 0; i < communities.size(); i++) {
			listView.setItemChecked(i, selectedCodes.contains(((CytanixMap) communities.get(i)).getLong(48)));
		}
		listView.setOnItemClickListener(this);
		confirmView.setText("确定");
		confirmView.setVisibility(View.VISIBLE);
		confirmView.setOnClickListener(this);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Long code = ((CytanixMap) communities.get(position)).getLong(48);
		if (listView.isItemChecked(position)) {
			if (!selectedCodes.contains(code)) {
				selectedCodes.add(code);
			}
		} else {
			selectedCodes.remove(code);
		}
		callback.onCountChanged(selectedCodes.size());
	}

	@Override
	public void onClick(View v) {
		listener.onSelected(getSelectedList(), true);
	}
}
