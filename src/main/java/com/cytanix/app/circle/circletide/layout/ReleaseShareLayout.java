/*
 * Builds and fills the body of a share row for one share type. createContentView inflates a layout
 * and stores its image and text views in the holder. setCustomContentView later hides the text,
 * extra and media areas, sets the source label and a fixed release text, and shows likes only when
 * there are any. The holder given to createContentView must be the ReleaseShareViewHolder made by
 * createViewHolder, or the cast fails.
 */
package com.cytanix.app.circle.circletide.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.circle.circletide.TideItemListener;
import com.cytanix.app.circle.circletide.data.ReleaseShareData;
import com.cytanix.app.circle.circletide.data.ShareData;

/**
 * 鱼塘分享详情的布局控制类
 */
public class ReleaseShareLayout extends BaseShareLayout {

	/**
	 * Holds the holder made by the latest createViewHolder call; each call replaces it.
	 */
	public ReleaseShareViewHolder mReleaseShareViewHolder;	
	
	public ReleaseShareLayout(Context context, TideItemListener listener) {
		super(context, listener);
	}

	@Override
	protected View createContentView(ShareHolder shareHolder) {
		ReleaseShareViewHolder holder = (ReleaseShareViewHolder) shareHolder;		
		View contentView = mInflater.inflate(R.layout.include_cycle_tide_share_release_content_view, null);
		holder.releaseIv = (ImageView) contentView.findViewById(R.id.tide_share_release_iv);
		holder.releaseTv = (TextView) contentView.findViewById(R.id.tide_share_release_tv);
		return contentView;
	}
	
	@Override
	public BaseViewHolder createViewHolder() {
		mReleaseShareViewHolder = new ReleaseShareViewHolder(this);
		return mReleaseShareViewHolder;
	}

	@Override
	protected void setCustomContentView(ShareHolder shareHolder, ShareData shareData) {
		
		// A holder or data of any other type leaves every view unchanged.
		if (shareHolder instanceof ReleaseShareViewHolder && shareData instanceof ReleaseShareData) {
			ReleaseShareViewHolder holder = (ReleaseShareViewHolder)shareHolder;
			ReleaseShareData data = (ReleaseShareData) shareData;
			holder.textContentView.setVisibility(View.GONE);
			holder.extraView.setVisibility(View.GONE);
			holder.praiseTv.setVisibility(View.VISIBLE);
			holder.sourceTv.setText("鱼塘");
			holder.releaseTv.setText("1000g");
			holder.mediaView.setVisibility(View.GONE);
			
			// An empty like list also clears the like text, so text set for an earlier item does
			// not remain.
			if (data.praiseList.size() < 1) {
				holder.praiseTv.setText("");
				holder.praiseTv.setVisibility(View.GONE);
				holder.praiseView.setVisibility(View.GONE);
			} else {
				holder.praiseTv.setVisibility(View.VISIBLE);
				holder.praiseView.setVisibility(View.VISIBLE);
				showPraiseView(holder, data);
			}
		}
	}
}
