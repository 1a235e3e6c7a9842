package com.cytanix.app.widgets.picker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;

import java.util.ArrayList;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Bottom menu of options. Each option is a CytanixMap whose label is under tag 256; tapping one
 * dismisses the menu and hands its index and map to the PickerCallback.
 */
public class OptionPicker extends android.app.Dialog {

	private static final int TAG_LABEL = 256;

	private final LinearLayout list;
	private PickerCallback callback;

	public OptionPicker(Context context) {
		super(context, R.style.BaseDialogStyle);
		list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(Color.WHITE);
		setContentView(list);
		if (getWindow() != null) {
			getWindow().setGravity(Gravity.BOTTOM);
		}
	}

	public void setCallback(PickerCallback callback) {
		this.callback = callback;
	}

	public void showOptions(ArrayList options) {
		list.removeAllViews();
		int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
		for (int i = 0; i < options.size(); i++) {
			final int index = i;
			final Object option = options.get(i);
			TextView tv = new TextView(getContext());
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(pad, pad, pad, pad);
			tv.setText(option instanceof CytanixMap ? ((CytanixMap) option).getString(TAG_LABEL) : String.valueOf(option));
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (callback != null) {
						callback.onPick(index, option);
					}
				}
			});
			list.addView(tv);
		}
		show();
	}
}
