/*
 * Builds and fills the body of a share row whose main content is a weight. createContentView
 * inflates the layout and keeps its one text view in the holder. setCustomContentView then hides
 * the text, extra and media areas, sets the source label, and writes the data's weight with a gram
 * suffix. The cast in createContentView needs the ScaleShareViewHolder from createViewHolder.
 */
package com.cytanix.app.circle.circletide.layout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.circle.circletide.TideItemListener;
import com.cytanix.app.circle.circletide.data.ScaleShareData;
import com.cytanix.app.circle.circletide.data.ShareData;

/**
 * 拼鱼分享详情的布局控制类
 */
public class ScaleShareLayout extends BaseShareLayout {

	public ScaleShareViewHolder mScaleShareViewHolder;	
	
	public ScaleShareLayout(Context context, TideItemListener listener) {
		super(context, listener);
	}

	@Override
	protected View createContentView(ShareHolder shareHolder) {
		ScaleShareViewHolder holder = (ScaleShareViewHolder) shareHolder;		
		View contentView = mInflater.inflate(R.layout.include_cycle_tide_share_scale_content_view, null);
		holder.scaleTv = (TextView) contentView.findViewById(R.id.tide_share_scale_tv);
		return contentView;
	}
	
	@Override
	public BaseViewHolder createViewHolder() {
		mScaleShareViewHolder = new ScaleShareViewHolder(this);
		return mScaleShareViewHolder;
	}

	@Override
	protected void setCustomContentView(ShareHolder shareHolder, ShareData shareData) {
		
		if (shareHolder instanceof ScaleShareViewHolder && shareData instanceof ScaleShareData) {
			ScaleShareViewHolder holder = (ScaleShareViewHolder)shareHolder;
			ScaleShareData data = (ScaleShareData) shareData;
			holder.textContentView.setVisibility(View.GONE);
			holder.extraView.setVisibility(View.GONE);
			holder.praiseTv.setVisibility(View.VISIBLE);
			holder.sourceTv.setText("拼鱼");
			// For example, a weight of 250 gives the text 250g.
			holder.scaleTv.setText(data.weight + "g");
			holder.mediaView.setVisibility(View.GONE);
			
			// With no likes, both like views are hidden and the text is cleared; otherwise
			// showPraiseView fills them.
			if (data.praiseList.size() < 1) {
				holder.praiseTv.setText("");
				holder.praiseView.setVisibility(View.GONE);
				holder.praiseTv.setVisibility(View.GONE);
			} else {
				holder.praiseTv.setVisibility(View.VISIBLE);
				holder.praiseView.setVisibility(View.VISIBLE);
				showPraiseView(holder, data);
			}
		}
	}
}
