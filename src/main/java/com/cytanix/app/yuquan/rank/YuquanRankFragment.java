/*
 * Base fragment for one ranking tab: its arguments give the tab index and the rank type, and the
 * matching PagedResult is loaded into rankData. Its view shows a tip text picked by tab index and
 * a ListView fed by a RankListAdapter bound to this fragment. Subclasses fill each row through
 * fillRankItem, while bindRankItem and the two background helpers give shared row styling.
 */
package com.cytanix.app.yuquan.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.util.yuyou.PagedResult;
import com.cytanix.util.yuyou.YuyouRecord;

import java.util.ArrayList;

/**
 * 排行榜界面
 */
public abstract class YuquanRankFragment extends CytanixFragment {

	YuquanRankActivity activity;
	PagedResult rankData;
	int rankType;
	private int tabIndex;
	
	protected void highlightView(View view) {
		view.setBackgroundColor(0xfff1f4f7);
	}
	
	/**
	 * Empty hook; subclasses may override it to bind extra row views.
	 */
	protected void bindItemView(View convertView, RankViewHolder holder) {
		
	}
	
	/**
	 * Only records with status > 0 get the position text and a white background. A flag of 1
	 * also shows topLayout.
	 */
	protected void bindRankItem(View converView, RankViewHolder holder, YuyouRecord item) {
		if (item.status > 0) {
			if (item.status == 1) {
				holder.topLayout.setVisibility(View.VISIBLE);
			}
			// The position shown is item.type, so a record with type 3 reads 第3名.
			holder.sortView.setText("第" + item.type + "名");
			resetItemBackground(converView);
		}
	}

	protected abstract void fillRankItem(RankViewHolder holder, YuyouRecord item);
	
	protected int getLayoutId() {
		return R.layout.yuquan_item_rank;
	}
	
	protected void resetItemBackground(View view) {
		view.setBackgroundColor(0xffffffff);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			tabIndex = args.getInt("index");
			rankType = args.getInt("type");
			// getActivity() must be a YuquanRankActivity, or this cast throws.
			activity = (YuquanRankActivity) getActivity();
			// activity must be assigned before this call, because reloadRankData reads
			// activity.application.
			reloadRankData();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yuquan_fragment_bank, container, false);
		// Items are emptied in onDestroyView, so a view rebuilt for the same fragment reloads the
		// data first.
		if (rankData != null && rankData.items.isEmpty()) {
			reloadRankData();
		}
		// rankData stays null when no arguments were given; the view is then returned without tip
		// or list.
		if (rankData != null) {
			TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
			// The tip is chosen by tabIndex. rankType 1 has four tips for indexes 0 to 3, other
			// modes have eighteen for 0 to 17, and any other index gets an empty tip.
			if (rankType == 1) {
				String tip;
				switch (tabIndex) {
				case 0:
					tip = "当天鱼工中最早领取早起鱼的排名";
					break;
				case 1:
					tip = "同一商户给您好友送鱼总数的排名";
					break;
				case 2:
					tip = "同一企业给您好友送鱼总数的排名";
					break;
				case 3:
					tip = "当天好友中被喂养克数最多的鱼崽产品排名";
					break;
				default:
					tip = "";
					break;
				}
				tvTip.setText(tip);
			} else {
				String tip;
				switch (tabIndex) {
				case 0:
					tip = "累计鱼塘得水的总量排名";
					break;
				case 1:
					tip = "用户摸崽和鱼榜获得点赞、评论所积累风值总数的排名";
					break;
				case 2:
					tip = "所得鱼符总价值的排名";
					break;
				case 3:
					tip = "工鱼被点赞及查看培训鱼总得分的排名 ";
					break;
				case 4:
					tip = "累计收到鱼友鱼数总和的排名";
					break;
				case 5:
					tip = "累计给鱼友送鱼的总数排名";
					break;
				case 6:
					tip = "当天从商户处得鱼最多的排名";
					break;
				case 7:
					tip = "账户剩鱼数的排名";
					break;
				case 8:
					tip = "拼鱼等级的排名";
					break;
				case 9:
					tip = "捞鱼踏浪所得鱼数总和的排名";
					break;
				case 10:
					tip = "鱼塘钓鱼放生的鱼重量排名";
					break;
				case 11:
					tip = "累计收集鱼种类总数的排名";
					break;
				case 12:
					tip = "师父得到徒弟授业鱼总数的排名";
					break;
				case 13:
					tip = "贴章所得收益总数的排名";
					break;
				case 14:
					tip = "被贴鱼章数的价值和为好友带来的贴章收益总数排名";
					break;
				case 15:
					tip = "本月收鱼总数的排名";
					break;
				case 16:
					tip = "鱼崽喂食总鱼数的排名";
					break;
				case 17:
					tip = "已添加好友总数的排名";
					break;
				default:
					tip = "";
					break;
				}
				tvTip.setText(tip);
			}
			
			ListView data = (ListView) view.findViewById(R.id.lv_main);
			data.setScrollingCacheEnabled(false);
			RankListAdapter adapter = new RankListAdapter(this, getActivity().getLayoutInflater());
			data.setAdapter(adapter);
		}
		return view;
	}
	
	private void reloadRankData() {
		// rankType 1 loads the tab through RankDataLoader; other modes build a copy from the
		// application's PagedResult list for this index.
		if (rankType == 1) {
			rankData = RankDataLoader.loadRankData(activity.application, tabIndex, true);
		} else {
			ArrayList<PagedResult> rankList = ((CytanixApplication) activity.application).getListeners();
			rankData = YuquanRankUtil.copyRankWithUser(activity.application, rankList, tabIndex);
		}
	}
	
	@Override
	public void onDestroyView() {
		// Only the items are emptied; rankData itself is kept. It is reloaded in onCreate, and in
		// onCreateView when its items are empty.
		if (rankData != null) {
			rankData.items.clear();
		}
		super.onDestroyView();
	}
}
