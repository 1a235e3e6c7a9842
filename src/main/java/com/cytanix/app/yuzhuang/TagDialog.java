/*
 * Dialog that lists the given strings in a MultipleTextView, using the YugongDialogStyle theme. A
 * tap on view_top or view_bottom, the only views given this listener, dismisses it; any other id
 * falls through the switch.
 */
package com.cytanix.app.yuzhuang;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.util.views.MultipleTextView;

import java.util.ArrayList;

public final class TagDialog extends Dialog implements View.OnClickListener {

	public TagDialog(Context context, ArrayList<String> texts) {
		super(context, R.style.YugongDialogStyle);
		setContentView(R.layout.yuzhuang_tag_dlg);
		
		MultipleTextView rly_tag = (MultipleTextView) findViewById(R.id.rly_tag);
		rly_tag.addTexts(texts);
		
		findViewById(R.id.view_top).setOnClickListener(this);
		findViewById(R.id.view_bottom).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_top:
		case R.id.view_bottom:
			this.dismiss();
			break;
		}
	}
	
}
