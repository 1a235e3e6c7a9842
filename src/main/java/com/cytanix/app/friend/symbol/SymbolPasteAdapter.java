package com.cytanix.app.friend.symbol;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cytanix.app.yuyou.YuyouDrawables;

/**
 * The ten faces of the symbol type chosen on the paste screen. A tap picks a face; the picked
 * position runs 1..10, as EngineConstant.getSymbolSpecies takes it, and opening a section resets
 * it to the first face.
 */
final class SymbolPasteAdapter extends BaseAdapter implements View.OnClickListener {

	private final FriendSymbolPasteActivity activity;
	private int selectedPosition = 1;

	SymbolPasteAdapter(FriendSymbolPasteActivity activity) {
		this.activity = activity;
	}

	void resetSelection() {
		selectedPosition = 1;
		notifyDataSetChanged();
	}

	int getSelectedPosition() {
		return selectedPosition;
	}

	public int getCount() {
		return activity.selectedSymbol >= 38 && activity.selectedSymbol <= 41 ? 10 : 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView face = convertView == null ? new ImageView(activity) : (ImageView) convertView;
		face.setImageResource(YuyouDrawables.getSymbolDrawable(75 + activity.selectedSymbol - 38, position));
		face.setAlpha(position + 1 == selectedPosition ? 1.0f : 0.4f);
		face.setTag(position + 1);
		face.setOnClickListener(this);
		return face;
	}

	public void onClick(View v) {
		selectedPosition = (Integer) v.getTag();
		notifyDataSetChanged();
	}
}
