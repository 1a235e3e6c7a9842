/*
 * Renders a pond share card. createContentView binds three text views and an image button to the
 * holder. setCustomContentView fills the text views, each behind a fixed label, with the added
 * fish weight in grams, a position, and a date formatted by DateUtil.getPondDate. Feed views are
 * hidden, the action bar is shown, and praise appears only when praise entries exist.
 */
package com.cytanix.app.circle.circletide.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DateUtil;

import com.cytanix.app.R;
import com.cytanix.app.circle.circletide.CircleTideCallback;
import com.cytanix.app.circle.circletide.model.PondShareData;
import com.cytanix.app.circle.circletide.model.ShareData;

public class PondShareLayout extends BaseShareLayout {

	/**
	 * Overwritten by each createViewHolder call, so it holds only the latest holder.
	 */
	public PondShareViewHolder mPondShareViewHolder;

	public PondShareLayout(Context context, CircleTideCallback callback) {
		super(context, callback);
	}

	@Override
	protected View createContentView(ShareViewHolder holder) {
		PondShareViewHolder viewHolder = (PondShareViewHolder) holder;

		View view = mInflater.inflate(R.layout.include_cycle_tide_share_pond_content_view, null);
		viewHolder.pondTv = (TextView) view.findViewById(R.id.tide_share_pond_tv);
		viewHolder.positionTv = (TextView) view.findViewById(R.id.tide_share_pond_count);
		viewHolder.timeTv = (TextView) view.findViewById(R.id.tide_share_pond_time);
		viewHolder.fishBtn = (ImageView) view.findViewById(R.id.tide_share_pond_fish_btn);

		return view;
	}

	@Override
	public ViewHolder createViewHolder() {
		mPondShareViewHolder = new PondShareViewHolder(this);
		return mPondShareViewHolder;
	}

	@Override
	protected void setCustomContentView(ShareViewHolder holder, ShareData data) {
		// Returns without changes when the holder or data belongs to another card type.
		if (!(holder instanceof PondShareViewHolder) || !(data instanceof PondShareData)) {
			return;
		}

		PondShareViewHolder viewHolder = (PondShareViewHolder) holder;
		PondShareData shareData = (PondShareData) data;

		viewHolder.feedCountTv.setVisibility(View.GONE);
		viewHolder.actionView.setVisibility(View.VISIBLE);
		viewHolder.praiseCountTv.setVisibility(View.VISIBLE);
		viewHolder.titleTv.setText("鱼塘");

		// Values are concatenated as they are; the weight gets a gram suffix with no unit
		// conversion.
		viewHolder.pondTv.setText("加鱼数:" + shareData.fishWeight + "g");
		viewHolder.positionTv.setText("位置:" + shareData.position);
		viewHolder.timeTv.setText("时间:" + DateUtil.getPondDate(shareData.time));

		viewHolder.feedLayout.setVisibility(View.GONE);

		// With no praise, the count and layout are hidden and the count text cleared; otherwise
		// showPraiseView fills them.
		if (shareData.praiseList.size() < 1) {
			viewHolder.praiseCountTv.setText("");
			viewHolder.praiseCountTv.setVisibility(View.GONE);
			viewHolder.praiseLayout.setVisibility(View.GONE);
		} else {
			viewHolder.praiseLayout.setVisibility(View.VISIBLE);
			viewHolder.praiseCountTv.setVisibility(View.VISIBLE);

			showPraiseView(viewHolder, shareData);
		}

		// The fish button's listener is rebuilt on each bind, so it acts on the data currently
		// shown.
		viewHolder.fishBtn.setOnClickListener(new PondFishClickListener(this, shareData));
	}

}
