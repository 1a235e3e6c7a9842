/*
 * Sets up the shared entity-select screen for picking address book contacts. It gives no right bar
 * action, a title built from the current entity issuer's name, and an AddressBookItemClickListener
 * for row taps.
 */
package com.cytanix.app.circle.circlehook.entity;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.circle.circlework.entityselect.AbsEntitySelect;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 选择通讯录联系人
 */
public class AddressBookEntitySelect extends AbsEntitySelect{
	
	/**
	 * Created once per instance, so every getOnItemClickListener call returns this same listener
	 * bound to this selector.
	 */
	private AdapterView.OnItemClickListener itemClick = new AddressBookItemClickListener(this);
	public AddressBookEntitySelect(BaseActivity2 activity) {
		super(activity);
	}

	@Override
	public View.OnClickListener getBarRightOnClickListener() {
		return null;
	}

	@Override
	public int getBarRightResoure() {
		return 0;
	}

	@Override
	public String getBarTitle() {
		// The title is rebuilt on each call from the issuer that CytanixApp holds at that moment.
		return "选择" + CytanixApp.getInstance().getEntityIssuer().name;
	}


	@Override
	public AdapterView.OnItemClickListener getOnItemClickListener() {
		return itemClick;
	}

}
