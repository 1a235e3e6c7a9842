/*
 * Base for strategy objects that give a selection screen its title, optional right-bar icon and
 * listener, item click handler and query type. Each holds the activity that created it and an
 * optional entity list set through setEntity.
 */
package com.cytanix.app.circle.circlework.entityselect;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public abstract class AbsEntitySelect {

	public BaseActivity2 mActivity;
	public ArrayList mEntitys;
	
	public AbsEntitySelect(BaseActivity2 activity){
		this.mActivity = activity;
	}
	
	public void setEntity(ArrayList entitys) {
		this.mEntitys = entitys;
	}
	
	/**
	 * A return of 0 means no icon; the select screen only shows the right icon when this is
	 * non-zero.
	 */
	public abstract int getBarRightResoure();
	public abstract String getBarTitle();
	public abstract View.OnClickListener getBarRightOnClickListener();

	public abstract AdapterView.OnItemClickListener getOnItemClickListener();
	/**
	 * 默认返回0，其他类型需要重载
	 */
	public int getEgType(){
		return 0;
	}
	
}
