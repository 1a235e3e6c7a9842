/*
 * Selection strategy whose title is "选择" followed by the entity issuer's entityName, read on each
 * call. It has no right-bar icon and the base type 0, and sends item clicks to a
 * UrlShareItemClickListener built with this instance.
 */
package com.cytanix.app.circle.circlework.entityselect;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.widgets.BaseActivity2;

public class UrlShareSelect extends AbsEntitySelect {

	public UrlShareSelect(BaseActivity2 activity) {
		super(activity);
	}

	@Override
	public AdapterView.OnItemClickListener getOnItemClickListener() {
		return itemClick;
	}

	@Override
	public String getBarTitle() {
		return "选择"+CytanixApp.getInstance().getEntityIssuer().entityName;
	}

	@Override
	public int getBarRightResoure() {
		return 0;
	}

	@Override
	public View.OnClickListener getBarRightOnClickListener() {
		return null;
	}

	private AdapterView.OnItemClickListener itemClick = new UrlShareItemClickListener(this);
}
