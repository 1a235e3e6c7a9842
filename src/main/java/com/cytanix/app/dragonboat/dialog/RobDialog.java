package com.cytanix.app.dragonboat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cytanix.app.R;

/** Whether everyone may take (rob) a race's prizes (0, 全部可抢) or only a chosen group (1, 部分可抢). */
public class RobDialog extends Dialog implements AdapterView.OnItemClickListener {

	public interface OnSelectedListener {
		void onSelected(int which, String name);
	}

	private static final String[] NAMES = {"全部可抢", "部分可抢"};
	private OnSelectedListener listener;

	public RobDialog(Context context) {
		super(context, R.style.BaseDialogStyle);
		ListView listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, NAMES));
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
			listener.onSelected(position, NAMES[position]);
		}
	}
}
