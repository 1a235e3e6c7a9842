/*
 * Renders a paper share card. createContentView binds the link area, icon and text to the holder.
 * setCustomContentView shows the action bar, sets a fixed header title, and passes the paper code
 * and title to the info loader to fill the link icon and text. It then makes the whole link area
 * clickable with the current data. The praise section appears only when praise entries exist.
 */
package com.cytanix.app.circle.circletide.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circletide.CircleTideCallback;
import com.cytanix.app.circle.circletide.model.PaperShareData;
import com.cytanix.app.circle.circletide.model.ShareData;

public class PaperShareLayout extends BaseShareLayout {

	/**
	 * Reset by each createViewHolder call, so it holds only the latest holder.
	 */
	private PaperShareViewHolder mPaperShareHolder;

	public PaperShareLayout(Context context, CircleTideCallback callback) {
		super(context, callback);
	}

	@Override
	protected View createContentView(ShareViewHolder holder) {
		PaperShareViewHolder viewHolder = (PaperShareViewHolder) holder;
		View view = mInflater.inflate(R.layout.include_cycle_tide_share_url_content_view, null);
		viewHolder.urlView = view.findViewById(R.id.cycle_tide_share_url_view);
		viewHolder.urlIv = (ImageView) view.findViewById(R.id.cycle_tide_share_url_iv);
		viewHolder.urlTv = (TextView) view.findViewById(R.id.cycle_tide_share_url_tv);

		return view;
	}

	@Override
	public ViewHolder createViewHolder() {
		mPaperShareHolder = new PaperShareViewHolder(this);
		return mPaperShareHolder;
	}

	@Override
	protected void setCustomContentView(ShareViewHolder holder, ShareData data) {
		if (!(holder instanceof PaperShareViewHolder) || !(data instanceof PaperShareData)) {
			return;
		}

		PaperShareViewHolder viewHolder = (PaperShareViewHolder) holder;
		PaperShareData shareData = (PaperShareData) data;

		viewHolder.feedCountTv.setVisibility(View.GONE);
		viewHolder.actionView.setVisibility(View.VISIBLE);
		viewHolder.praiseCountTv.setVisibility(View.VISIBLE);
		// Cleared here and replaced further down, so the title ends as fixed text once praise
		// handling is done.
		viewHolder.titleTv.setText("");

		// An empty praise list hides both praise views and clears the count text.
		if (shareData.praiseList.size() < 1) {
			viewHolder.praiseCountTv.setText("");
			viewHolder.praiseCountTv.setVisibility(View.GONE);
			viewHolder.praiseLayout.setVisibility(View.GONE);
		} else {
			viewHolder.praiseLayout.setVisibility(View.VISIBLE);
			viewHolder.praiseCountTv.setVisibility(View.VISIBLE);

			showPraiseView(viewHolder, shareData);
		}

		viewHolder.titleTv.setText("资讯");
		CytanixApp.getInfoLoader().setPaperTitle(viewHolder.urlTv, viewHolder.urlIv, shareData.paperCode,
				shareData.paperTitle);
		
		// The listener sits on the whole link area, not just the icon or text, and is rebuilt with
		// the current data on each bind.
		viewHolder.urlView.setOnClickListener(new PaperShareClickListener(this, shareData));
	}

}
