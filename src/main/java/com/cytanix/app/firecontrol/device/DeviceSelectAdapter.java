package com.cytanix.app.firecontrol.device;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The entity's devices by type, each checkable (checked ones marked ✓), at most the screen's
 * maxSelect; codes passed in start checked. Each change updates the screen's confirm button.
 */
class DeviceSelectAdapter extends DeviceGroupAdapter {

	private final FireDeviceSelectActivity activity;
	private final LinkedHashSet<Long> selected = new LinkedHashSet<Long>();

	DeviceSelectAdapter(FireDeviceSelectActivity activity) {
		super(activity);
		this.activity = activity;
	}

	void setSelected(long[] codes) {
		for (long code : codes) {
			selected.add(code);
		}
	}

	int getSelectedCount() {
		return selected.size();
	}

	/** The checked devices among those loaded. */
	ArrayList getSelectedList() {
		ArrayList list = new ArrayList();
		for (Object devices : children) {
			for (Object device : (ArrayList) devices) {
				if (selected.contains(((CytanixMap) device).getLong(48))) {
					list.add(device);
				}
			}
		}
		return list;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView row = convertView != null ? (TextView) convertView : new TextView(context);
		final CytanixMap device = (CytanixMap) getChild(groupPosition, childPosition);
		final long code = device.getLong(48);
		row.setPadding(72, 24, 24, 24);
		row.setText((selected.contains(code) ? "✓ " : "") + deviceName(device));
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selected.contains(code)) {
					selected.remove(code);
				} else if (selected.size() >= activity.maxSelect) {
					ToastUtil.toast("最多选择" + activity.maxSelect + "个设备");
					return;
				} else {
					selected.add(code);
				}
				notifyDataSetChanged();
				activity.updateConfirmButton();
			}
		});
		return row;
	}
}
