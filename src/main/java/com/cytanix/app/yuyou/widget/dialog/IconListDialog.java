/*
 * Dialog that lists strings with icons in the basedialog_style03 layout, backed by
 * IconListAdapter, and shows itself at the end of its constructor. Callers then mark a row
 * selected or attach an item click listener, which pass to the adapter and list view.
 */
package com.cytanix.app.yuyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytanix.app.R;

import java.lang.ref.WeakReference;

/**
 * 带icon的列表对话框
 */
public final class IconListDialog extends Dialog {
	
	Context context;
	
	private ListView listView;
	
	private IconListAdapter adapter;
	
	/**
	 * @param items 列表项内容
	 */
	public IconListDialog(Context context, String[] items, int[] iconIds, int[] selectedIconIds) {
		super(context, R.style.BaseDialogStyle);
		
		// Assigned before the adapter is built, because IconListAdapter's constructor reads
		// dialog.context.
		this.context = new WeakReference<Context>(context).get();
		
		setContentView(R.layout.basedialog_style03);
		
		adapter = new IconListAdapter(this, items, iconIds, selectedIconIds);
		
		listView = (ListView) findViewById(R.id.cytanix_dialog_listview);
		listView.setAdapter(adapter);
		
		show();
	}
	
	public final void setSelectedPosition(int position) {
		adapter.setSelectedPosition(position);
	}
	
	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		WeakReference<AdapterView.OnItemClickListener> weak = new WeakReference<AdapterView.OnItemClickListener>(listener);
		listView.setOnItemClickListener(weak.get());
	}
}
