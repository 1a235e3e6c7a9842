package com.cytanix.app.dragonboat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cytanix.app.R;

/**
 * Picks who may take part in a race: index 0 is unlimited, 1 to 5 the ranges of
 * res/values/games_dragonboat.xml; the current choice is checked.
 */
public class RangeDialog extends Dialog implements AdapterView.OnItemClickListener {

	public interface OnSelectedListener {
		void onSelected(int value, String name);
	}

	private final String[] names;
	private OnSelectedListener listener;

	public RangeDialog(Context context, int value) {
		super(context, R.style.BaseDialogStyle);
		names = context.getResources().getStringArray(R.array.games_dragonboat_ranges);
		ListView listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, names));
		listView.setItemChecked(value, true);
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	public void setOnSelectedListener(OnSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		if (listener != null) {
			listener.onSelected(position, names[position]);
		}
	}
}
