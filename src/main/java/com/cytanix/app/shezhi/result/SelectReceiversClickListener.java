/*
 * Forward item of the text long-press menu. It opens SelectReceiversActivity for multi-selection
 * that includes groups, excludes the user's own code, and registers the result activity as the
 * selection callback.
 */
package com.cytanix.app.shezhi.result;

import android.content.Intent;
import android.view.View;

import com.cytanix.util.chat.params.SelectionParams;
import com.cytanix.util.chat.select.SelectReceiversActivity;
import com.cytanix.util.widget.utils.AppCore;

final class SelectReceiversClickListener implements View.OnClickListener {
	
	final TextMenuLongClickListener parent;
	
	SelectReceiversClickListener(TextMenuLongClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(parent.activity, SelectReceiversActivity.class);
		SelectionParams params = new SelectionParams();
		params.hasGroupSelection = true;
		params.isMultiSelection = true;
		// The user's own code is read from the application context, cast to AppCore.
		params.exceptions = new long[] { ((AppCore) parent.activity.getApplicationContext()).getMyCode() };
		params.setCallback(parent.activity);
		intent.putExtra("SelectionParams", params);
		// Unlike the copy and cancel items, this click leaves the menu dialog open.
		parent.activity.startActivity(intent);
	}
	
}
