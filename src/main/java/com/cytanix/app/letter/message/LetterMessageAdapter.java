package com.cytanix.app.letter.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;

import com.cytanix.app.R;
import com.cytanix.app.letter.data.CodeGenerator;
import com.cytanix.app.letter.data.LetterItem;
import com.cytanix.app.letter.data.LetterRequest;
import com.cytanix.app.letter.holder.LetterViewHolder;

import java.util.ArrayList;

/**
 * Rows of a letter screen: the sender's icon and name over the letter's text; a letter not handled yet
 * (state 0) shows its confirm button, a handled one the result. A tap opens the screen open() gives for
 * the letter, for result requestCode() (none by default).
 */
abstract class LetterMessageAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	Activity activity;
	private ArrayList list;

	LetterMessageAdapter(Activity activity, Object owner, ArrayList list, CodeGenerator codeGenerator,
			LetterRequest letterRequest, ListView listView) {
		this.activity = activity;
		this.list = list;
		listView.setOnItemClickListener(this);
	}

	/** The screen a tap on the letter opens, or null. */
	Intent open(LetterItem item) {
		return null;
	}

	int requestCode() {
		return 0;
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
			convertView = View.inflate(activity, R.layout.letter_message_item, null);
			LetterViewHolder holder = new LetterViewHolder();
			holder.confirmButton = (Button) convertView.findViewById(R.id.comfirm_btn);
			holder.confirmUnableButton = (Button) convertView.findViewById(R.id.comfirm_unable_btn);
			convertView.setTag(holder);
		}
		LetterItem item = (LetterItem) list.get(position);
		LetterViewHolder holder = (LetterViewHolder) convertView.getTag();
		TextView nameView = (TextView) convertView.findViewById(R.id.name_text);
		if (item.name != null && item.name.length() > 0) {
			nameView.setText(item.name);
		} else {
			BaseApp.getInfoLoader().setName(nameView, item.senderCode, 1.0F);
		}
		BaseApp.getInfoLoader().setIcon((ImageView) convertView.findViewById(R.id.avatar), item.senderCode, R.drawable.ic_default);
		((TextView) convertView.findViewById(R.id.letter_text)).setText(item.message);
		boolean handled = item.status != 0;
		holder.confirmButton.setVisibility(handled ? View.GONE : View.VISIBLE);
		holder.confirmUnableButton.setVisibility(handled ? View.VISIBLE : View.GONE);
		convertView.findViewById(R.id.result_tv).setVisibility(handled ? View.VISIBLE : View.GONE);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object row = parent.getItemAtPosition(position);
		if (row instanceof LetterItem) {
			Intent intent = open((LetterItem) row);
			if (intent != null) {
				activity.startActivityForResult(intent, requestCode());
			}
		}
	}

	/** Lets go of the screen and its list. */
	public void release() {
		activity = null;
		list = null;
	}
}
