package com.cytanix.app.pool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * One action (round) of a pool, a page of the pool's pager: its name and pods (seat groups). The
 * main screen's buttons reach it through the click data classes.
 */
public class PoolActionFragment extends Fragment {

	long actionId;
	String name = "";
	final ArrayList<Long> podCodes = new ArrayList<Long>();
	TextView stateView;

	/** An action map holds its id under 48, its name under 290 and its pod codes under 787. */
	static PoolActionFragment newInstance(CytanixMap action) {
		PoolActionFragment fragment = new PoolActionFragment();
		fragment.actionId = action.getLong(48);
		fragment.name = action.getString(290);
		long[] pods = action.getLongArray(787);
		if (pods != null) {
			for (long pod : pods) {
				fragment.podCodes.add((long) (int) pod);
			}
		}
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		stateView = new TextView(getActivity());
		stateView.setText(name);
		return stateView;
	}

	/** The pod code when this action has that pod, else 0. */
	long findPodCode(long podCode) {
		return podCodes.contains(podCode) ? podCode : 0;
	}

	void showState(String text) {
		if (stateView != null) {
			stateView.setText(name + "\n" + text);
		}
	}
}
