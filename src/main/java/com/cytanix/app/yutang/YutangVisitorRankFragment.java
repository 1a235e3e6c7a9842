/*
 * Shows one ranking page of YutangVisitorRankActivity. onCreate takes the records and the rank
 * type from the fragment arguments. onCreateView puts them in a list through VisitorRankAdapter,
 * and formatRankValue turns a record into the value text for that rank.
 */
package com.cytanix.app.yutang;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.util.struct.game.FishingGameRecord;

import java.util.ArrayList;

public class YutangVisitorRankFragment extends CytanixFragment {

	/**
	 * Page index from the index argument; it follows the same order as getRankTitle in the
	 * activity.
	 */
	int rankType;
	
	ArrayList<FishingGameRecord> rankItems;

	// value text of a record for the rank shown by this fragment
	static String formatRankValue(YutangVisitorRankFragment fragment, FishingGameRecord record) {
		String text = "";
		// Weights get a g suffix and the counts of types 3 and 4 get 次, while an unknown type
		// gives an empty string. For example, type 2 with maxWeight 350 gives 350g.
		switch (fragment.rankType) {
		case 0:
			text = record.allWeight + "g";
			break;
		case 1:
			text = record.escapeWeight + "g";
			break;
		case 2:
			text = record.maxWeight + "g";
			break;
		case 3:
			text = record.bombNum + "次";
			break;
		case 4:
			text = record.equipmentNum + "次";
			break;
		case 5:
			text = record.freeWeight + "g";
			break;
		case 6:
			text = record.woodWeight + "g";
			break;
		default:
			break;
		}
		return text;
	}
	
	protected static void setDefaultBackground(View view) {
		// Fully opaque colour, since the alpha byte is ff.
		view.setBackgroundColor(0xfff1f4f7);
	}
	
	YutangVisitorRankActivity rankActivity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle args = getArguments();
		
		if (args != null) {
			this.rankItems = (ArrayList<FishingGameRecord>) args.getSerializable("info");
			this.rankType = args.getInt("index");
			// Set only when arguments exist. With none, rankItems stays null and onCreateView
			// attaches no adapter.
			this.rankActivity = (YutangVisitorRankActivity) activity;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yutang_fragment_visitor_rank, container, false);
		if (rankItems != null) {
			ListView mainView = (ListView) view.findViewById(R.id.lv_main);
			mainView.setAdapter(new VisitorRankAdapter(this, activity.getLayoutInflater()));
		}
		return view;
	}
}
