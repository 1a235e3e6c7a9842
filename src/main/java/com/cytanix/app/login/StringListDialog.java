/*
 * Simple list dialog of strings, built and shown in its constructor. The caller adds an item
 * listener afterwards.
 */
package com.cytanix.app.login;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.cytanix.app.R;

import java.lang.ref.WeakReference;

/**
 * 此类为字符串<列表Dialog>
 */
public final class StringListDialog extends Dialog {
	private ListView listView;
	protected Context context;
	private String[] items;

	public StringListDialog(Context context, String[] items, int type) {
		super(context, R.style.BaseDialogStyle);
		WeakReference<Context> weakReference = new WeakReference<Context>(context);
		this.context = weakReference.get();
		this.items = items;
		// The selector is the constant 1, so this branch is the one that runs, whatever type is
		// passed.
		switch (1) {
		case 1:
			this.setContentView(R.layout.basedialog_style03);
			this.listView = (ListView) this.findViewById(R.id.cytanix_dialog_listview);
			// The adapter gets the same items array, so click positions index it directly.
			this.listView.setAdapter(new StringListAdapter(this, this.context, this.items));
			this.show();
			break;
		default:
			break;
		}
	}

	public final void setItemClickListener(OnItemClickListener listener) {
		// Does nothing if the layout had no list view.
		if (this.listView != null) {
			WeakReference<OnItemClickListener> ref = new WeakReference<OnItemClickListener>(listener);
			this.listView.setOnItemClickListener(ref.get());
		}
	}
}
