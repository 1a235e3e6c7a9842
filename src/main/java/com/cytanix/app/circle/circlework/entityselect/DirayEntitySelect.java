/*
 * Selection strategy with the fixed title "请选择", no right-bar icon, type 2 for the entity query,
 * and item clicks handled by a DirayItemClickListener built with this instance.
 */
package com.cytanix.app.circle.circlework.entityselect;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.widgets.BaseActivity2;

public class DirayEntitySelect extends AbsEntitySelect {

	public DirayEntitySelect(BaseActivity2 activity) {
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
	public int getEgType(){
		return 2;
	}

	@Override
	public int getBarRightResoure() {
		return 0;
	}

	@Override
	public View.OnClickListener getBarRightOnClickListener() {
		return null;
	}

	private AdapterView.OnItemClickListener itemClick = new DirayItemClickListener(this);
}
