/*
 * Selection strategy for managed entities. It uses type 1 and takes its title from the entity
 * issuer's manageTitle. It offers an add icon with a ManagerBarRightClickListener only when
 * managePower is 1. getMyManagePower sends CircleWorkApi request 2 with the entity's code and
 * hands the reply to a ManagerPowerCallback bound to that entity.
 */
package com.cytanix.app.circle.circlework.entityselect;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.api.CircleWorkApi;
import com.cytanix.app.circle.circlework.model.EntityInfo;
import com.cytanix.app.widgets.BaseActivity2;

public class ManagerEntitySelect extends AbsEntitySelect {

	public ManagerEntitySelect(BaseActivity2 activity) {
		super(activity);
	}
	
	@Override
	public int getEgType(){
		return 1;
	}

	@Override
	public AdapterView.OnItemClickListener getOnItemClickListener() {
		return itemClick;
	}

	@Override
	public String getBarTitle() {
		return CytanixApp.getInstance().getEntityIssuer().manageTitle;
	}

	@Override
	public int getBarRightResoure() {
		// Any managePower other than 1 gives 0, which the select screen treats as no icon.
		return CytanixApp.getInstance().getEntityIssuer().managePower == 1 ? R.drawable.ic_titlebar_add
				: 0;
	}

	@Override
	public View.OnClickListener getBarRightOnClickListener() {
		return CytanixApp.getInstance().getEntityIssuer().managePower == 1 ? new ManagerBarRightClickListener(this)
				: null;
	}

	public void getMyManagePower(EntityInfo ei) {
	    new CircleWorkApi().request(2, ei.entityCode, new ManagerPowerCallback(this, ei));
	}

	private AdapterView.OnItemClickListener itemClick = new ManagerItemClickListener(this);
}
