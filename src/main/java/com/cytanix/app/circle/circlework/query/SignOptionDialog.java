package com.cytanix.app.circle.circlework.query;

import android.app.Activity;
import android.content.Context;

import com.cytanix.app.widgets.picker.OptionPicker;
import com.cytanix.app.widgets.picker.PickerCallback;

import java.util.ArrayList;

/** Picks one of the given labels (a sign status or a sign type); the listener gets it. */
final class SignOptionDialog extends OptionPicker {

	final Activity activity;
	final ArrayList options;

	SignOptionDialog(Context context, Activity activity, ArrayList options) {
		super(context);
		this.activity = activity;
		this.options = options;
	}

	void setOnOptionSelectedListener(PickerCallback listener) {
		setCallback(listener);
	}

	void showOptions() {
		showOptions(options);
	}
}
