/*
 * Renders a match share card whose body is a single image button. createContentView binds that
 * button to the holder. setCustomContentView hides the feed views, keeps the action bar visible,
 * sets a fixed title and shows the praise section only when praise entries exist. The button's
 * listener is rebuilt on every bind with the current data.
 */
package com.cytanix.app.circle.circletide.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cytanix.app.R;
import com.cytanix.app.circle.circletide.CircleTideCallback;
import com.cytanix.app.circle.circletide.model.MatchShareData;
import com.cytanix.app.circle.circletide.model.ShareData;

public class MatchShareLayout extends BaseShareLayout {

	/**
	 * Overwritten by each createViewHolder call, so it holds only the latest holder.
	 */
	public MatchShareViewHolder mMatchShareViewHolder;

	public MatchShareLayout(Context context, CircleTideCallback callback) {
		super(context, callback);
	}

	@Override
	protected View createContentView(ShareViewHolder holder) {
		MatchShareViewHolder viewHolder = (MatchShareViewHolder) holder;

		View view = mInflater.inflate(R.layout.include_cycle_tide_share_match_content_view, null);
		viewHolder.matchBtn = (ImageView) view.findViewById(R.id.tide_share_match_btn);

		return view;
	}

	@Override
	public ViewHolder createViewHolder() {
		mMatchShareViewHolder = new MatchShareViewHolder(this);
		return mMatchShareViewHolder;
	}

	@Override
	protected void setCustomContentView(ShareViewHolder holder, ShareData data) {
		// A holder or data of another type leaves the views as they were.
		if (!(holder instanceof MatchShareViewHolder) || !(data instanceof MatchShareData)) {
			return;
		}

		MatchShareViewHolder viewHolder = (MatchShareViewHolder) holder;
		MatchShareData shareData = (MatchShareData) data;

		viewHolder.feedCountTv.setVisibility(View.GONE);
		viewHolder.actionView.setVisibility(View.VISIBLE);
		viewHolder.praiseCountTv.setVisibility(View.VISIBLE);
		viewHolder.titleTv.setText("鱼塘");
		viewHolder.feedLayout.setVisibility(View.GONE);

		// An empty praise list clears and hides the count and layout; otherwise showPraiseView
		// fills them after both are made visible.
		if (shareData.praiseList.size() < 1) {
			viewHolder.praiseCountTv.setText("");
			viewHolder.praiseCountTv.setVisibility(View.GONE);
			viewHolder.praiseLayout.setVisibility(View.GONE);
		} else {
			viewHolder.praiseLayout.setVisibility(View.VISIBLE);
			viewHolder.praiseCountTv.setVisibility(View.VISIBLE);

			showPraiseView(viewHolder, shareData);
		}

		viewHolder.matchBtn.setOnClickListener(new MatchShareClickListener(this, shareData));
	}

}
