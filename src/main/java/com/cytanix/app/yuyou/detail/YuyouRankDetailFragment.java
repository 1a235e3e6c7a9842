/*
 * Builds one comparison page between the viewer and another player from locally stored player
 * rows. On creation it takes the application and compared code from the hosting rank detail
 * activity and reads the viewer's own code. When the view is built it reads three values for the
 * compared player, creating one RankItem per value, then fills the viewer's side of those items.
 * If either row is missing it asks the activity for a PK request and leaves the list without an
 * adapter. When both rows load, each item gets its status, title and formatted texts before
 * RankDetailAdapter is attached.
 */
package com.cytanix.app.yuyou.detail;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuquan.rank.YuquanRankUtil;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

/**
 * 单个榜单页面
 */
public class YuyouRankDetailFragment extends CytanixFragment {

	AppCore application;
	
	long rankCode;// 对比方code
	long myCode;
	String headUrl;
	
	YuyouViewLoader headLoader;
	
	ArrayList<RankItem> items;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		FragmentActivity activity = getActivity();
		if (activity instanceof YuyouRankDetailActivity) {
			YuyouRankDetailActivity rankDetailActivity = (YuyouRankDetailActivity) activity;
			application = rankDetailActivity.application;
			rankCode = rankDetailActivity.getCode();
		}
		
		// application is only set when the host is YuyouRankDetailActivity, so this call needs
		// that host.
		myCode = application.getAccountCode();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.yuquan_fragment_bank2, container, false);

		items = new ArrayList<RankItem>();
		boolean complete = true;
		// The compared player must load first, because the viewer's load only fills items created
		// by the friend load. Missing rows map to requestPk arguments as follows: both missing
		// gives (rankCode, myCode), only the compared one gives (rankCode, 0), only the viewer's
		// gives (myCode, 0).
		if (!loadPlayerData(rankCode)) {
			if (!loadPlayerData(myCode)) {
				complete = false;
				openDetail(rankCode, myCode);
			} else {
				complete = false;
				openDetail(rankCode, 0);
			}
		} else if (!loadPlayerData(myCode)) {
			complete = false;
			openDetail(myCode, 0);
		} else {
			int size = items.size();
			for (int i = 0; i < size; i++) {
				RankItem item = items.get(i);
				
				// Example: myValue 12 and friendValue 20 give -8, so status 落后 and a difference of
				// 8; equal values count as 领先.
				long diffLevel = item.myValue - item.friendValue;
				if (diffLevel < 0) {
					item.status = "落后";
					diffLevel = -diffLevel;
				} else {
					item.status = "领先";
				}
				
				// Row index selects the rank type passed to YuquanRankUtil: row 0 uses 4, row 1
				// uses 5, and any later row uses 3.
				switch (i) {
				case 0:
					item.title = YuquanRankUtil.getRankTitle(4);
					item.myText = YuquanRankUtil.formatRankValue(4, item.myValue);
					item.friendText = YuquanRankUtil.formatRankValue(4, item.friendValue);
					item.diffText = YuquanRankUtil.formatRankValue(4, diffLevel);
					break;
				case 1:
					item.title = YuquanRankUtil.getRankTitle(5);
					item.myText = YuquanRankUtil.formatRankValue(5, item.myValue);
					item.friendText = YuquanRankUtil.formatRankValue(5, item.friendValue);
					item.diffText = YuquanRankUtil.formatRankValue(5, diffLevel);
					break;
				default:
					item.title = YuquanRankUtil.getRankTitle(3);
					item.myText = YuquanRankUtil.formatRankValue(3, item.myValue);
					item.friendText = YuquanRankUtil.formatRankValue(3, item.friendValue);
					item.diffText = YuquanRankUtil.formatRankValue(3, diffLevel);
					break;
				}
			}
		}
		
		// Without complete the list gets no adapter and stays empty.
		if (complete) {
			ListView detailLv = (ListView) rootView.findViewById(R.id.lv_main);
			detailLv.setScrollingCacheEnabled(false);
			detailLv.setAdapter(new RankDetailAdapter(this));
		}
		
		return rootView;
	}
	
	private boolean loadPlayerData(long code) {
		Cursor cursor = null;
		try {
			// Column order fixes row order: item i reads column i, so reordering this projection
			// reorders the rows against their rank types.
			String[] projection = new String[] {
					"iRecv",
					"iSend",
					"iExpert_star",
			};
			
			cursor = application.getContentResolver().query(Friends.PlayerShow.CONTENT_URI, projection,
					"lPlayerCode=" + code, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				// When rankCode equals myCode, the first call already takes this branch with an
				// empty list, so no rows are created and the page shows an empty list.
				if (code == myCode) {
					int size = items.size();
					for (int i = 0; i < size; i++) {
						RankItem item = items.get(i);
						item.myValue = cursor.getLong(i);
					}
				} else {
					// Exactly three items are created, one per projected column.
					for (int i = 0; i < 3; i++) {
						RankItem item = new RankItem();
						item.friendValue = cursor.getLong(i);
						items.add(item);
					}
				}
				return true;
			}
		} catch (Exception e) {
			String message = "setItemData:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return false;
	}
	
	/**
	 * Does nothing unless the host is YuyouRankDetailActivity.
	 */
	private void openDetail(long code, long friendCode) {
		FragmentActivity activity = getActivity();
		if (activity instanceof YuyouRankDetailActivity) {
			YuyouRankDetailActivity rankDetailActivity = (YuyouRankDetailActivity) activity;
			rankDetailActivity.requestPk(code, friendCode);
		}
	}

}
