package com.cytanix.app.friend.symbol;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.constant.EngineConstant;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.yuyou.YuyouDrawables;

import java.util.ArrayList;
import java.util.List;

/** The wall (and the record pages): one cell per symbol pasted, its face (species, tag 786) over the name of who pasted it (code, tag 48). */
final class SymbolShowAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final ArrayList<CytanixMap> items = new ArrayList<CytanixMap>();

	SymbolShowAdapter(Activity activity) {
		inflater = activity.getLayoutInflater();
	}

	/** Replaces the cells; null clears them. */
	void setItems(List list) {
		items.clear();
		if (list != null) {
			for (Object o : list) {
				items.add((CytanixMap) o);
			}
		}
		notifyDataSetChanged();
	}

	/** The face of a species: the symbol type (38..41) and face (1..10) that EngineConstant gives it, or 0. */
	static int faceOf(int species) {
		for (int type = 38; type <= 41; type++) {
			for (int face = 1; face <= 10; face++) {
				if (species != 0 && EngineConstant.getSymbolSpecies(type, face) == species) {
					return YuyouDrawables.getSymbolDrawable(75 + type - 38, face - 1);
				}
			}
		}
		return 0;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.friend_symbol_grid_item, parent, false);
		}
		CytanixMap item = items.get(position);
		ImageView face = (ImageView) convertView.findViewById(R.id.friend_symbol_item_iv);
		int res = faceOf((int) item.getLong(786));
		if (res != 0) {
			face.setImageResource(res);
		} else {
			face.setImageDrawable(null);
		}
		CytanixApp.getInfoLoader().setName((TextView) convertView.findViewById(R.id.friend_symbol_item_tv), item.getLong(48), 0.0F);
		return convertView;
	}
}
