/*
 * Shows a pick list of fireworks and passes the chosen one's sequence and title to a
 * ResultCallback. The constructor fills the list at once from CycleDatabase and wires
 * FireworkItemClickListener for the choice. It puts DismissClickListener on the outer view so a
 * tap there closes the dialog. It then starts a network sync through FireworkDataCallback, which
 * later replaces the adapter's data. dismiss resets the adapter before closing.
 */
package com.cytanix.app.yuquan.publishwords;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.struct.message2.Message2;

import java.util.ArrayList;

public final class FireworkPopupDialog extends Dialog implements View.OnClickListener {

	private ListView listView;
	
	ArrayList<Message2> items;
	FireworkAdapter adapter;
	
	public FireworkPopupDialog(final CytanixActivity activity, final ResultCallback callback) {
		super(activity, R.style.BaseDialogStyle);
		
		this.setContentView(R.layout.yuquan_firework_popupwindow);
		
		this.findViewById(R.id.view_main).setOnClickListener(new DismissClickListener(this));
		
		this.items = CycleDatabase.queryFireworkModels(activity);
		this.listView = (ListView) this.findViewById(R.id.lv_firework);
		this.adapter = new FireworkAdapter(this, activity, this.items);
		this.listView.setAdapter(this.adapter);
		// 选择烟花
		this.listView.setOnItemClickListener(new FireworkItemClickListener(this, activity, callback));
		
		activity.startNet(2, new FireworkDataCallback(this, activity));
	}

	@Override
	public final void onClick(View v) {
	}
	
	@Override
	public final void dismiss() {
		if (this.adapter != null) {
			FireworkAdapter.reset();
		}
		super.dismiss();
	}
}
