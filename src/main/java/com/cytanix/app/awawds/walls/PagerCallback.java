package com.cytanix.app.awawds.walls;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.cytanix.nemo.util.widget.viewpager.IViewpagerFragmentCallback;

import com.cytanix.app.awawds.common.AwardInfo;

import java.util.ArrayList;

/** Each page shows its category's awards, one row per award. */
final class PagerCallback implements IViewpagerFragmentCallback {

	final AwardsWallsActivity activity;

	PagerCallback(AwardsWallsActivity activity) {
		this.activity = activity;
	}

	public Fragment createFragment(int position) {
		return new WallPageFragment((ArrayList) activity.pageItems.get(position));
	}

	/** One wall page. */
	public static class WallPageFragment extends Fragment {

		final ArrayList awards;

		public WallPageFragment() {
			this(new ArrayList());
		}

		WallPageFragment(ArrayList awards) {
			this.awards = awards;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			ArrayList<String> rows = new ArrayList<String>();
			for (Object o : awards) {
				AwardInfo info = (AwardInfo) o;
				rows.add((info.text == null || info.text.length() == 0 ? "奖状" : info.text) + "  " + info.level);
			}
			ListView listView = new ListView(getActivity());
			listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
			return listView;
		}
	}
}
