/*
 * Abstract fragment that lists string choices through SceneAdapter. Subclasses supply the data in
 * loadData and handle item clicks. adapter exists only once onCreateView has run, so getItems and
 * refreshList need that call first.
 */
package com.cytanix.app.yuyou.select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;

import java.util.ArrayList;

public abstract class SelectLocalFragment extends CytanixFragment implements AdapterView.OnItemClickListener {

	private SceneAdapter adapter;
	LayoutInflater inflater;
	
	/**
	 * 选择结果，即返回全部的选择
	 */
	protected final ArrayList<String> getItems() {
		// Returns the adapter's own list object, so changes made to it alter what the list shows
		// after refreshList.
		return adapter.items;
	}
	
	/**
	 * 加载数据
	 * @param firstTime | 是否是第一次获取数据
	 */
	protected abstract void loadData(boolean firstTime);
	
	/**
	 * 刷新列表
	 */
	protected final void refreshList() {
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		View contentView = inflater.inflate(R.layout.yuyou_activity_selectlocal, container, false);
		ListView listView = (ListView) contentView.findViewById(R.id.lv_main);
		listView.setFooterDividersEnabled(false);
		adapter = new SceneAdapter(this);
		listView.setAdapter(adapter);
		// Called after setAdapter, so a subclass may call getItems and refreshList from within
		// loadData.
		loadData(true);
		listView.setOnItemClickListener(this);
		return contentView;
	}

}
