/*
 * Lists the entities the user manages and those the user has joined in one pull-to-refresh list.
 * onCreate builds a ManagerEntitySelect, sets the title bar from the entity issuer, wires the
 * list, then calls loadManagedEntities(4). That method clears both groups and submits request
 * 2228233 with LoadManagedCallback; loadJoinedEntities sends the same request with a different
 * second value. refreshLists merges the groups into allList, tags the first item of each group
 * with a section title, and refreshes the adapter. showPickerMenu offers a two-option menu through
 * a single reused OptionPicker.
 */
package com.cytanix.app.circle.circlework.entityselect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.model.EntityInfo;
import com.cytanix.app.mall.MallNavigator;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;
import com.cytanix.app.widgets.picker.OptionPicker;
import com.cytanix.app.widgets.picker.PickerCallback;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

/**
 * 公司（我管理的、我加入的）
 */
public class CircleWorkEntityManageActivity extends BaseActivity2 {

	private EntityManageAdapter adapter;
	/**
	 * manageList and joinList hold the two groups; allList is their concatenation, rebuilt on
	 * every refreshLists call.
	 */
	ArrayList manageList = new ArrayList();
	ArrayList joinList = new ArrayList();
	ArrayList allList = new ArrayList();
	PullToRefreshBase pullView;
	ListView listView;
	long entityCode;
	private OptionPicker pickerDialog;
	ConfirmDialog loadingDialog;
	RelativeLayout noDataLayout;
	protected AbsEntitySelect entitySelect;

	/**
	 * 顶部栏
	 */
	private void initTitleBar() {
		TextView tv_title = (TextView) findViewById(R.id.app_common_bar_title_tv);
		tv_title.setText(CytanixApp.getInstance().getEntityIssuer().manageTitle);

		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

		// 有权限时才显示添加按钮
		ImageView imageView = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		imageView.setImageResource(R.drawable.ic_titlebar_add);
		imageView.setOnClickListener(this);
		// The icon always gets its image and listener, but is only made visible when managePower
		// is 1; otherwise it keeps the layout's visibility.
		if (CytanixApp.getInstance().getEntityIssuer().managePower == 1) {
			imageView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 加载我管理的实体
	 */
	final void loadManagedEntities(int type) {
		// Both groups are cleared before the request, so the joined group is also empty until it
		// is loaded again.
		manageList.clear();
		joinList.clear();

		CytanixMap param3 = new CytanixMap();
		param3.put(-30432, type);
		// 1L here versus 2L in loadJoinedEntities is the only difference between the two requests.
		param3.put(-30439, 1L);
		CytanixApp.getEngineLoader().submit(1, 2228233,
				param3, new LoadManagedCallback(this, type));

	}

	/**
	 * 只查看实体资料
	 * @param entityLong
	 */
	final void loadEntityInfo(long entityLong) {
		CytanixMap data=new CytanixMap();
		data.put(48, entityLong);
		submit(2, 2228264, data, new EntityInfoCallback(this));
	}


	public static void start(Context context) {
		context.startActivity(new Intent(context, CircleWorkEntityManageActivity.class));
	}

	/**
	 * 弹出菜单
	 * @param callback
	 */
	final void showPickerMenu(PickerCallback callback) {
		ArrayList list = new ArrayList();
		// titleType and title are parallel arrays. Entry i becomes a map with titleType[i] under
		// key 48 and its label under key 256, giving options 0 and 1.
		long[] titleType = new long[] { 0, 1 };
		String[] title = new String[] { "组织详情", "退出组织" };
		for (int i = 0; i < titleType.length; i++) {
			CytanixMap pd = new CytanixMap();
			pd.put(48, titleType[i]);
			pd.put(256, title[i]);
			list.add(pd);
		}
		showPicker(list, callback);
	}

	private void showPicker(ArrayList list, PickerCallback callback) {
		// The picker is built once and keeps the first callback it receives; a different callback
		// passed on a later call is ignored.
		if (pickerDialog == null) {
			pickerDialog = new OptionPicker(this);
			pickerDialog.setCallback(callback);
		}

		// Skipped while the picker is showing, so a repeated tap does not reopen it.
		if (!pickerDialog.isShowing()) {
			pickerDialog.showOptions(list);
		}
	}

	private void initViews() {
		noDataLayout = (RelativeLayout) findViewById(R.id.nodata_rlyt);
		pullView = (PullToRefreshBase) findViewById(R.id.work_entity_manage_pushview);
		pullView.setOnRefreshListener(new ManagePullRefreshListener(this));
		
		listView = (ListView) findViewById(R.id.work_entity_manage_lv);
		adapter = new EntityManageAdapter(this);
		listView.setAdapter(adapter);
	}
	
	
	/**
	 * 加载 我加入的 
	 * @param start
	 */
	final void loadJoinedEntities(int start) {
	
		CytanixMap param = new CytanixMap();
		param.put(-30432, start);
		param.put(-30439, 2L);
		CytanixApp.getEngineLoader().submit(1, 2228233,
				param, new LoadJoinedCallback(this));
	}


	private void initData() {
		listView.setOnItemClickListener(new ItemClickListener(this));
		loadManagedEntities(4);
	}

	final void refreshLists() {
		// Only the first item of a non-empty group gets a header; an empty group adds no rows and
		// no header.
		if (manageList.size() > 0) {
			((EntityInfo) manageList.get(0)).sectionTitle = "我管理的";
		}
		if (joinList.size() > 0) {
			((EntityInfo) joinList.get(0)).sectionTitle = "我加入的";
		}
		allList.clear();
		// Managed entities are added first, so they always come before joined ones.
		allList.addAll(manageList);
		allList.addAll(joinList);

		adapter.refresh();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			MallNavigator.startEntityCreate(this);
			break;
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_entity_manage);
		// The strategy is fixed to ManagerEntitySelect here instead of being read from the Intent.
		entitySelect = EntitySelectFactory.create(this,ManagerEntitySelect.class.getName());
		initTitleBar();
		initViews();
		// initData uses listView from initViews, so this order is required.
		initData();
	}

}
