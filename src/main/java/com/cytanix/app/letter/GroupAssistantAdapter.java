package com.cytanix.app.letter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.CytanixString;

import com.cytanix.app.R;
import com.cytanix.app.letter.data.CodeGenerator;
import com.cytanix.app.letter.data.LetterItem;
import com.cytanix.app.letter.data.LetterRequest;
import com.cytanix.app.letter.helper.LetterMessageHelper;

import java.util.ArrayList;

/**
 * Rows of the group assistant and of the letter search: each letter shows its sender's icon and
 * name over its text; a tap opens the letter screen of its kind for that sender ("letter_target"),
 * for result 100, which hands the sender back when it closes.
 */
public class GroupAssistantAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private Activity activity;
	private ArrayList list;

	public GroupAssistantAdapter(Activity activity, Object owner, ArrayList list, CodeGenerator codeGenerator,
			LetterRequest letterRequest, ListView listView) {
		this.activity = activity;
		this.list = list;
		listView.setOnItemClickListener(this);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.letter_item, null);
		}
		LetterItem item = (LetterItem) list.get(position);
		String name = item.name;
		if (name == null || name.length() == 0) {
			CytanixString loaded = BaseApp.getInfoLoader().getName(item.code);
			name = loaded.isEmpty() ? String.valueOf(item.code) : loaded.toString();
		}
		((TextView) convertView.findViewById(R.id.name_text)).setText(name);
		((TextView) convertView.findViewById(R.id.letter_text)).setText(item.message);
		BaseApp.getInfoLoader().setIcon((ImageView) convertView.findViewById(R.id.avatar), item.code, R.drawable.ic_default);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object row = parent.getItemAtPosition(position);
		if (!(row instanceof LetterItem)) {
			return;
		}
		LetterItem item = (LetterItem) row;
		String screen = LetterMessageHelper.getScreenClass(item.number);
		if (screen == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(activity, screen);
		intent.putExtra("letter_target", item.code);
		activity.startActivityForResult(intent, 100);
	}

	/** Lets go of the screen and its list. */
	public void release() {
		activity = null;
		list = null;
	}
}
