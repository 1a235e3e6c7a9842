/*
 * Selection strategy with the fixed title "请选择", no right-bar icon or listener, and the base type
 * 0. Item clicks go to an AddressBookItemClickListener built with this instance.
 */
package com.cytanix.app.circle.circlework.entityselect;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.widgets.BaseActivity2;

public class AddressBookEntitySelect extends AbsEntitySelect {

	public AddressBookEntitySelect(BaseActivity2 activity) {
		super(activity);
	}

	@Override
	public AdapterView.OnItemClickListener getOnItemClickListener() {
		return itemClick;
	}

	@Override
	public String getBarTitle() {
		return "请选择";
	}

	@Override
	public int getBarRightResoure() {
		return 0;
	}

	@Override
	public View.OnClickListener getBarRightOnClickListener() {
		return null;
	}

	private AdapterView.OnItemClickListener itemClick = new AddressBookItemClickListener(this);
}
