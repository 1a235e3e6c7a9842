/*
 * Renders a net share card. createContentView binds an image and a button to the holder.
 * setCustomContentView hides the feed count, action bar and feed layout, sets a fixed title, and
 * shows the praise section only when praise entries exist.
 */
package com.cytanix.app.circle.circletide.layout;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cytanix.app.R;
import com.cytanix.app.circle.circletide.CircleTideCallback;
import com.cytanix.app.circle.circletide.model.NetShareData;
import com.cytanix.app.circle.circletide.model.ShareData;

public class NetShareLayout extends BaseShareLayout {

	/**
	 * Overwritten by each createViewHolder call, so it holds only the latest holder.
	 */
	public NetShareViewHolder mNetShareViewHolder;

	public NetShareLayout(Context context, CircleTideCallback callback) {
		super(context, callback);
	}

	@Override
	protected View createContentView(ShareViewHolder holder) {
		NetShareViewHolder viewHolder = (NetShareViewHolder) holder;

		View view = mInflater.inflate(R.layout.include_cycle_tide_share_net_content_view, null);
		viewHolder.netIv = (ImageView) view.findViewById(R.id.tide_share_net_iv);
		viewHolder.netBtn = (Button) view.findViewById(R.id.tide_share_net_btn);

		return view;
	}

	@Override
	public ViewHolder createViewHolder() {
		mNetShareViewHolder = new NetShareViewHolder(this);
		return mNetShareViewHolder;
	}

	@Override
	protected void setCustomContentView(ShareViewHolder holder, ShareData data) {
		// Returns without touching any view when the holder or data is of another type.
		if (!(holder instanceof NetShareViewHolder) || !(data instanceof NetShareData)) {
			return;
		}

		NetShareViewHolder viewHolder = (NetShareViewHolder) holder;
		NetShareData shareData = (NetShareData) data;

		viewHolder.feedCountTv.setVisibility(View.GONE);
		viewHolder.actionView.setVisibility(View.GONE);
		viewHolder.praiseCountTv.setVisibility(View.VISIBLE);
		viewHolder.titleTv.setText("鱼网");
		viewHolder.feedLayout.setVisibility(View.GONE);

		// With no praise entries, the count text is cleared and both praise views are hidden.
		if (shareData.praiseList.size() < 1) {
			viewHolder.praiseCountTv.setText("");
			viewHolder.praiseCountTv.setVisibility(View.GONE);
			viewHolder.praiseLayout.setVisibility(View.GONE);
		} else {
			viewHolder.praiseLayout.setVisibility(View.VISIBLE);
			viewHolder.praiseCountTv.setVisibility(View.VISIBLE);

			showPraiseView(viewHolder, shareData);
		}

		// The listener is built from the layout alone, so a tap does not depend on which item is
		// bound.
		viewHolder.netBtn.setOnClickListener(new NetShareClickListener(this));
	}

}
