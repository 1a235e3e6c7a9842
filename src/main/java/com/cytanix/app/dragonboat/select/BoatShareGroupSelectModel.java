/*
 * Drives a group chooser for sharing boat data. parseBundle reads six values under the keys
 * declared here, and initFragment opens group selection. Picking a group builds a request map from
 * those values plus the group's code, shows a loading indicator and submits it to the engine. A
 * key missing from the bundle leaves its field at 0.
 */
package com.cytanix.app.dragonboat.select;

import android.content.Intent;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.friendselect.AbsSelectFriendModel;
import com.cytanix.app.friendselect.SelectEvent;
import com.cytanix.app.widgets.BaseActivity2;

public class BoatShareGroupSelectModel extends AbsSelectFriendModel{
	
	public static final String BUNDLE_ELEMENT_CODE_KEY = "bundle_element_code";
	public static final String BUNDLE_RUBBER_CODE_KEY = "bundle_rubber_code";
	public static final String BUNDLE_AWARD_LEVEL_KEY = "bundle_award_level";
	public static final String BUNDLE_START_TIME_KEY = "bundle_start_time";
	public static final String BUNDLE_PAPER_CODE_KEY = "bundle_paper_code";
	public static final String BUNDLE_SALT = "bundle_salt";
	
	private long elementCode;
	private long rubberCode;
	private int awardLevel;
	private long startTime;
	private long paperCode;
	private long salt;
	
	public BoatShareGroupSelectModel(BaseActivity2 activity, Intent intent,
			SelectEvent iSelectEvent) {
		super(activity, intent, iSelectEvent);
	}

	@Override
	public void initFragment() {
		mISelectEvent.enterChooseGroup();
	}

	@Override
	public void groupChoosed(CytanixMap cytanixMap) {
		// The chosen group's code is read from key 48 of its map and sent under key 2048 in the
		// request.
		doShareToGroup(cytanixMap.getLong(48));
	}
	
	@Override
	public boolean isNeedGroup() {
		// Groups are required here, unlike the friend model, which turns them off.
		return true;
	}
	
	@Override
	public int[] getGroupRemoveFilter() {
		return new int[]{9};
	}

	@Override
	protected void parseBundle() {
		super.parseBundle();
		elementCode = mBundle.getLong(BUNDLE_ELEMENT_CODE_KEY, 0L);
		rubberCode = mBundle.getLong(BUNDLE_RUBBER_CODE_KEY, 0L);
		awardLevel = mBundle.getInt(BUNDLE_AWARD_LEVEL_KEY, 0);
		startTime = mBundle.getLong(BUNDLE_START_TIME_KEY, 0L);
		paperCode = mBundle.getLong(BUNDLE_PAPER_CODE_KEY, 0L);
		salt = mBundle.getLong(BUNDLE_SALT, 0L);
	}
	
	private void doShareToGroup(long code){
		CytanixMap boatInfoMap = new CytanixMap();
		boatInfoMap.put(739, 1L);
		boatInfoMap.put(50, elementCode);
		boatInfoMap.put(821, rubberCode);
		// The same awardLevel value is written under both key 737 and key 738.
		boatInfoMap.put(737, awardLevel);
		boatInfoMap.put(738, awardLevel);
		boatInfoMap.put(700, startTime);
		boatInfoMap.put(747, paperCode);
		boatInfoMap.put(2048, code);
		boatInfoMap.put(788, salt);
		
		// Loading is shown before the submit; GroupShareCallback holds this model to handle the
		// reply.
		mActivity.showLoading(1);
		CytanixApp.getEngineLoader().submit(0, 3276804, boatInfoMap,
				new GroupShareCallback(this));
	}
}
