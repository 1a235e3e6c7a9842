/*
 * Fills the comparison list of a rank detail page, one row per RankItem in the owning fragment's
 * items, showing both players' values, the lead or behind status and the difference. The
 * constructor also writes shared state into the owner: it takes the head loader from the hosting
 * rank detail activity and stores the compared player's display name in headUrl. It must therefore
 * be built after the owner's codes and items are set. getView reuses rows through
 * RankDetailViewHolder and loads both heads through the owner's headLoader on every call.
 */
package com.cytanix.app.yuyou.detail;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.StringHelper;

final class RankDetailAdapter extends BaseAdapter {

	final YuyouRankDetailFragment owner;
	private LayoutInflater inflater;
	
	private Drawable defaultIcon;
	
	public RankDetailAdapter(YuyouRankDetailFragment owner) {
		this.owner = owner;
		
		inflater = owner.activity.getLayoutInflater();

		FragmentActivity activity = owner.getActivity();
		// headLoader is only assigned when the host is YuyouRankDetailActivity, and getView calls
		// it on every row, so this adapter needs that host.
		if (activity instanceof YuyouRankDetailActivity) {
			YuyouRankDetailActivity rankDetailActivity = (YuyouRankDetailActivity) activity;
			owner.headLoader = rankDetailActivity.getHeadLoader();
		}
		
		// headUrl receives the display name looked up for rankCode; every row shows it in
		// tvBottom2.
		owner.headUrl = FriendDataHelper.getPlayerDisplayName(owner.application, owner.rankCode);
		
		Resources res = owner.activity.getResources();
		defaultIcon = res.getDrawable(R.drawable.ic_head_default);
	}
	
	@Override
	public final int getCount() {
		return owner.items.size();
	}

	/**
	 * Rows are read by position straight from owner.items, so getItem and getItemId are not used
	 * to identify them.
	 */
	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RankDetailViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuyou_detail_rankvs_item, parent, false);

			holder = new RankDetailViewHolder(this);
			holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
			holder.ivIcon1 = (ImageView) convertView.findViewById(R.id.iv_icon1);
			holder.ivIcon2 = (ImageView) convertView.findViewById(R.id.iv_icon2);
			holder.tvMyCount = (TextView) convertView.findViewById(R.id.tv_mycount);
			holder.tvFriendCount = (TextView) convertView.findViewById(R.id.tv_friendcount);
			holder.tvBottom1 = (TextView) convertView.findViewById(R.id.tv_bottom1);
			holder.tvBottom2 = (TextView) convertView.findViewById(R.id.tv_bottom2);
			holder.tvBottom3 = (TextView) convertView.findViewById(R.id.tv_bottom3);
			convertView.setTag(holder);
		} else {
			holder = (RankDetailViewHolder) convertView.getTag();
		}
		
		// Both icons are reset to the default head first, so a recycled row does not keep the
		// previous row's heads while loading.
		holder.ivIcon1.setImageDrawable(defaultIcon);
		holder.ivIcon2.setImageDrawable(defaultIcon);
		
		RankItem item = owner.items.get(position);
		
		holder.tvType.setText(item.title);
		holder.tvMyCount.setText(item.myText);
		holder.tvFriendCount.setText(item.friendText);
		holder.tvBottom1.setText(item.status);
		holder.tvBottom3.setText(item.diffText);
		holder.tvBottom2.setText(StringHelper.buildSpannable(owner.application, owner.headUrl, 0.5f));

		// ivIcon1 always shows the viewer's head (myCode) and ivIcon2 the compared player's
		// (rankCode).
		owner.headLoader.loadSecondaryImage(holder.ivIcon1, owner.myCode);
		owner.headLoader.loadSecondaryImage(holder.ivIcon2, owner.rankCode);
		
		return convertView;
	}
	
}
