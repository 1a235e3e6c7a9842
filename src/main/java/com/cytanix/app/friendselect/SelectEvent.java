package com.cytanix.app.friendselect;

import android.view.View;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * The screen that hosts a friend/group picker: the picker models switch it between its modes
 * (single, group, recent, multiple choice, result) and hand it what the user chose.
 */
public interface SelectEvent {

	/** Group types the picker leaves out. */
	int[] getGroupRemoveFilter();

	void enterChooseSingle();

	void enterChooseGroup();

	void enterChooseRecently();

	void enterChooseMulti();

	/** Shows the chosen entries under anchorView with the tip of resource textId. */
	void enterChooseResult(View anchorView, int textId, ArrayList<CytanixMap> list);

	void chooseSingleClicked(CytanixMap friend);

	void chooseGroupClicked(CytanixMap group);

	void chooseRecentlyClicked(CytanixMap recently);

	void chooseMultiClicked(ArrayList<CytanixMap> friends);
}
