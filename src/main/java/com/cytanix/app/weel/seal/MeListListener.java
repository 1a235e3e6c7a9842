package com.cytanix.app.weel.seal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.listview.PinnedHeaderListener;

/** The pinned header of my seals shows the day (131) of the first row shown. */
class MeListListener implements PinnedHeaderListener {

	private final WeelSealShowActivity activity;

	MeListListener(WeelSealShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void configurePinnedHeader(View header, int position) {
		showDay(header, activity, position);
	}

	static void showDay(View header, WeelSealShowActivity activity, int position) {
		TextView title = firstText(header);
		if (title != null && position >= 0 && position < activity.items.size()) {
			title.setText(((CytanixMap) activity.items.get(position)).getString(131));
		}
	}

	private static TextView firstText(View view) {
		if (view instanceof TextView) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = firstText(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
