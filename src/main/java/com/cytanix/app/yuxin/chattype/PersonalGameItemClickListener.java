/*
 * Handles taps in PersonalGameFaceView's grid. It marks the position selected and passes the label
 * at that index of typeNames to the chat callback as ready text, so the label array must cover
 * every cell.
 */
package com.cytanix.app.yuxin.chattype;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

class PersonalGameItemClickListener implements OnItemClickListener {
	final PersonalGameFaceView personalView;
	final GridView gridView;
	PersonalGameItemClickListener(PersonalGameFaceView pGF, GridView gV) {
		this.personalView = pGF;
		gridView = gV;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		personalView.setSelectedIndex(position);
		personalView.chatCallback.onTextReady(personalView.typeNames[position]);
	}
}
