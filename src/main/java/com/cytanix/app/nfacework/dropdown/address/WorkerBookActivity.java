/*
 * Hosts a worker list chosen by the title of the WataParam record in its intent. Each of visit,
 * focus, selectEmployee, seekPeople and groupCheck places its fragment into the main container and
 * sets the bar caption. The back button finishes the activity. The search button toggles search on
 * whichever of the focus, dialog or seek fragments was created. onCreate reads the record first,
 * because the entity code and every branch depend on it.
 */
package com.cytanix.app.nfacework.dropdown.address;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.select.ExactFindFragment;
import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.ContentQuery;
import com.cytanix.util.provider.tables.WorkChats;
import com.cytanix.util.widget.utils.BaseActivity;

/* 员工通讯录列表 */
public class WorkerBookActivity extends BaseActivity {
	
	private long entityCode;
	private VisitRecord param;
	private ExactFindFragment exactFindFragment;
	/**
	 * The focus and selectEmployee titles share this fragment; after onCreate, at most one of
	 * focusFragment, dialogFragment and seekFragment is set.
	 */
	private BineFragment focusFragment;// 选择关注职员和统计
	private DialogBineFragment dialogFragment;// 拜访
	private SeekBineFragment seekFragment;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:// 返回
			finish();
			break;
		// ExactFindFragment is not toggled here, so under groupCheck the search button has no
		// effect.
		case R.id.app_iv_search:// 搜索
			if (focusFragment != null) {
				focusFragment.toggleSearch();
			} else if (dialogFragment != null) {
				dialogFragment.toggleSearch();
			} else if (seekFragment != null) {
				seekFragment.toggleSearch();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		param = (VisitRecord) getIntent().getSerializableExtra("WataParam");
		// Derived the same way the fragments derive it, through BitFields.clearLow of the record
		// id.
		entityCode = BitFields.clearLow(param.id);
		setContentView(R.layout.yuyou_activity_contact_search);
		
		TextView tv_bar_name = (TextView) findViewById(R.id.app_tv_barname);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
		// A title matching none of these leaves the container empty, while the bar buttons still
		// get their listeners.
		if (param.title.equals("visit")) {// 拜访
			tv_bar_name.setText("职员");
			dialogFragment = new DialogBineFragment();
			ft.replace(R.id.llyt_main, dialogFragment);
			ft.commit();
		} else if (param.title.equals("focus")) {
			tv_bar_name.setText("选择关注职员");
			focusFragment = new BineFragment();
			ft.replace(R.id.llyt_main, focusFragment);
			ft.commit();
		} else if (param.title.equals("selectEmployee")) {
			tv_bar_name.setText("统计");
			focusFragment = new BineFragment();
			ft.replace(R.id.llyt_main, focusFragment);
			ft.commit();
		} else if (param.title.equals("seekPeople")) {
			tv_bar_name.setText("选择职员");
			seekFragment = new SeekBineFragment();
			ft.replace(R.id.llyt_main, seekFragment);
			ft.commit();
		} else if (param.title.equals("groupCheck")) {
			tv_bar_name.setText("选择个人");
			exactFindFragment = new ExactFindFragment();
			ft.replace(R.id.llyt_main, exactFindFragment);
			ft.commit();
		}
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_search).setOnClickListener(this);
		Context applicationContext = getApplication();
		// The selection narrows the worker book to the record's entity, its groupId as deptCode
		// and its memberId as wataCode.
		String selection = "entityCode=" + entityCode + " and deptCode = " + param.groupId + " and wataCode = " + param.memberId;
		ContentResolver contentResolver = applicationContext.getContentResolver();
		int count = ContentQuery.queryCount(contentResolver, WorkChats.WorkerBookN.CONTENT_URI, selection);
		
		if (count > 0) {
		}
	}
}
