/*
 * Picker for a country dialing code, built and shown in its constructor with three fixed names and
 * matching codes. The caller attaches an item listener and reads the chosen entry through getName
 * or getCode using the clicked position. The back icon only dismisses the dialog, without making a
 * choice.
 */
package com.cytanix.app.login;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;

/**
 * 此类为<选择国家Dialog>
 */
public final class AreaCodeDialog extends Dialog {
	private TextView titleTv;
	private ImageView backIv;
	private ListView listView;
	protected Context context;
	private String[] names;
	private String[] codes;

	public AreaCodeDialog(Context context) {
		super(context, R.style.SelectAreaCodeDialogStyle);
		this.context = context;
		// Names and codes are paired by index. Example: position 1 gives the second name and
		// "+852".
		this.names = new String[] { "中国", "中国.香港", "中国.台湾" };
		this.codes = new String[] { "+86", "+852", "+886" };
		this.setContentView(R.layout.select_areacode_activity);
		this.titleTv = (TextView) this.findViewById(R.id.app_tv_barname);
		this.backIv = (ImageView) this.findViewById(R.id.app_iv_back);
		this.listView = (ListView) this.findViewById(R.id.listview);
		// The adapter gets these same arrays, so row positions line up with getName and getCode.
		this.listView.setAdapter(new AreaCodeAdapter(this, this.context, this.names, this.codes));
		this.titleTv.setText("选择国家");
		this.backIv.setOnClickListener(new AreaCodeDialogDismissListener(this));
		this.show();
	}

	public final void setItemClickListener(OnItemClickListener listener) {
		if (this.listView != null) {
			this.listView.setOnItemClickListener(listener);
		}
	}

	public final String getName(int position) {
		// The position must be 0 to 2. There is no bounds check here, so any other value throws.
		return this.names[position];
	}

	public final String getCode(int position) {
		return this.codes[position];
	}
}
