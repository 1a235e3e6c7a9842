package com.cytanix.app.circle.circlework.task;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A list of people to tick: the bound title-bar text shows how many are ticked and hands the
 * ticked rows on when tapped.
 */
public class TaskSelectFragment extends Fragment {

	final ArrayList rows = new ArrayList();
	final ArrayList<String> names = new ArrayList<String>();
	ListView listView;
	ArrayAdapter<String> adapter;
	TextView rightView;

	void bindRightView(TextView view) {
		rightView = view;
		rightView.setVisibility(View.VISIBLE);
		rightView.setText("确定");
		rightView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onSubmit(getSelected());
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, names);
		listView.setAdapter(adapter);
		return listView;
	}

	ArrayList getSelected() {
		ArrayList selected = new ArrayList();
		if (listView != null) {
			for (int i = 0; i < rows.size(); i++) {
				if (listView.isItemChecked(i)) {
					selected.add(rows.get(i));
				}
			}
		}
		return selected;
	}

	void onSubmit(ArrayList selected) {
	}
}
