/*
 * Builds and fills the body of a share row about a tower. createContentView inflates the layout
 * and keeps its floor text, fish text and build button in the holder. setCustomContentView hides
 * the text, extra and media areas, sets the source label and shows likes only when there are any.
 * It then writes the floor count and fish weight and wires the button. The cast in
 * createContentView needs the TowerShareViewHolder from createViewHolder.
 */
package com.cytanix.app.circle.circletide.layout;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.circle.circletide.TideItemListener;
import com.cytanix.app.circle.circletide.data.ShareData;
import com.cytanix.app.circle.circletide.data.TowerShareData;

/**
 * 鱼塔分享详情的布局控制类
 */
public class TowerShareLayout extends BaseShareLayout {

	public TowerShareViewHolder mTowerShareViewHolder;	
	
	public TowerShareLayout(Context context, TideItemListener listener) {
		super(context, listener);
	}

	@Override
	protected View createContentView(ShareHolder shareHolder) {
		TowerShareViewHolder holder = (TowerShareViewHolder) shareHolder;		
		View contentView = mInflater.inflate(R.layout.include_cycle_tide_share_tower_content_view, null);
		holder.floorTv = (TextView) contentView.findViewById(R.id.tide_share_tower_floor_tv);
		holder.fishTv = (TextView) contentView.findViewById(R.id.tide_share_tower_fish_tv);
		holder.buildBtn = (Button) contentView.findViewById(R.id.tide_share_tower_build_btn);
		return contentView;
	}
	
	@Override
	public BaseViewHolder createViewHolder() {
		mTowerShareViewHolder = new TowerShareViewHolder(this);
		return mTowerShareViewHolder;
	}

	@Override
	protected void setCustomContentView(ShareHolder shareHolder, ShareData shareData) {
		
		// Any other holder or data type leaves the row untouched, including the button's listener.
		if (shareHolder instanceof TowerShareViewHolder && shareData instanceof TowerShareData) {
			TowerShareViewHolder holder = (TowerShareViewHolder)shareHolder;
			TowerShareData data = (TowerShareData) shareData;
			holder.textContentView.setVisibility(View.GONE);
			holder.extraView.setVisibility(View.GONE);
			holder.praiseTv.setVisibility(View.VISIBLE);
			holder.sourceTv.setText("鱼塔");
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
			
			// For example, floor 3 and a fish weight of 500 give 3层 and 500g.
			holder.floorTv.setText(data.floor + "层");
			holder.fishTv.setText(data.fishWeight + "g");
			// A new listener is set on each bind; it is given only this layout, not the bound
			// data.
			holder.buildBtn.setOnClickListener(new TowerBuildClickListener(this));
		}
	}
}
