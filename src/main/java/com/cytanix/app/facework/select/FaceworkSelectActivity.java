/*
 * Hosts the contact picker: it reads its mode from the launching Intent and swaps a single-select
 * or multi-select fragment into R.id.rlyt_main. onCreate must run first, because it sets the
 * fragment manager and the protected fields (flags, groupCode, selectedCodes, linkCount) that the
 * fragments and FaceworkSelectQueries read. From multi mode, the group entry opens the single
 * fragment as a sub-page with inSubPage set. The back button, the back key and the search icon all
 * check that flag to reach the right fragment. Subclasses decide what a finished selection does
 * through the three abstract callbacks.
 */
package com.cytanix.app.facework.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.BaseActivity;

public abstract class FaceworkSelectActivity extends BaseActivity {

	/**
	 * Set only from the "isMulti" extra; with no sub-page open, it decides whether the search icon
	 * toggles the multi list or the single list.
	 */
	private boolean multiSelect;
	
	protected long groupCode;
	protected long[] selectedCodes;
	protected boolean showSelected;
	protected TextView titleView;
	protected boolean viewableBaihua;
	protected View baihuaLayout;
	
	/**
	 * True while the single fragment is shown over multi mode; back then returns to the multi list
	 * instead of finishing.
	 */
	protected boolean inSubPage;
	protected int singleFlag;
	protected int multiFlag;
	protected int linkCount;
	protected int resultParam;

	private FaceworkSelectSingleFragment singleFragment;
	private FaceworkSelectMultiFragment multiFragment;
	private FragmentManager fragmentManager;

	/**
	 * Each fragment is created once and reused, so returning from the sub-page replaces in the
	 * same multi fragment instance.
	 */
	private void showMultiFragment() {
		if (multiFragment == null) {
			multiFragment = new FaceworkMultiSelectBridge(linkCount);
		}
		fragmentManager.beginTransaction().replace(R.id.rlyt_main, multiFragment).commit();
	}

	final void showSingleFragment() {
		if (singleFragment == null) {
			singleFragment = new FaceworkSingleSelectBridge();
		}
		fragmentManager.beginTransaction().replace(R.id.rlyt_main, singleFragment).commit();
	}

	protected abstract void onSingleSelected(long selectCode, String name);

	protected abstract void onMultiSelected(long[] codes);

	protected abstract boolean isSelectionFull(FaceworkSelectMultiAdapter adapter);

	@Override
	protected Object netaOperation(Object object) {
		// Non-Boolean arguments are ignored; true shows the multi list and false shows the single
		// list.
		if(object instanceof Boolean){
			if ((Boolean) object) {
				showMultiFragment();
			}else{
				showSingleFragment();
			}
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			if (inSubPage) {
				showMultiFragment();
				inSubPage = false;
			} else {
				finish();
			}
			break;
		case R.id.app_iv_search:
			if (multiSelect) {
				if (inSubPage) {
					if (singleFragment != null) {
						singleFragment.toggleSearch();
					}
				} else {
					if (multiFragment != null) {
						multiFragment.toggleSearch();
					}
				}
			} else {
				if (singleFragment != null) {
					singleFragment.toggleSearch();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_activity_select);
		titleView = (TextView) findViewById(R.id.app_tv_barname);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_search).setOnClickListener(this);
		baihuaLayout = findViewById(R.id.include_wc_baihuafish);
		
		fragmentManager = getSupportFragmentManager();

		Intent intent = getIntent();
		viewableBaihua = intent.getBooleanExtra("isViewableBaihua", false);
		// A missing extra gives 0, which the subclass treats as no limit on how many may be
		// picked.
		linkCount = intent.getIntExtra("linkCount", 0);
		resultParam = intent.getIntExtra("iResultParam", 0);
		multiSelect = intent.getBooleanExtra("isMulti", false);
		if (viewableBaihua) {
			baihuaLayout.setVisibility(View.VISIBLE);
		} else {
			baihuaLayout.setVisibility(View.GONE);
		}
		
		
		if (multiSelect) {
			// The same "flag" extra fills multiFlag or singleFlag depending on the mode, and
			// buildQuery maps it to a data source.
			multiFlag = intent.getIntExtra("flag", 0);
			groupCode = intent.getLongExtra("groupCode", 0);
			selectedCodes = intent.getLongArrayExtra("codeArray");
			showSelected = intent.getBooleanExtra("isShow", false);
			showMultiFragment();
		} else {
			singleFlag = intent.getIntExtra("flag", 0);
			groupCode = intent.getLongExtra("groupCode", 0);
			selectedCodes = intent.getLongArrayExtra("codeArray");
			showSingleFragment();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the back button: from the sub-page, only the multi list comes back and the key
		// event is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && inSubPage) {
			showMultiFragment();
			inSubPage = false;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


}
