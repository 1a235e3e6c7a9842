/*
 * Builds and fills the body of a share row that lists goods in a four-column grid.
 * createContentView inflates the layout and sets up the grid with a ShopGoodsAdapter owned by the
 * holder. setCustomContentView hides the text, extra and media areas, sets the source label, shows
 * likes only when there are any, and hands the goods list to that adapter. createContentView must
 * run on the holder before setCustomContentView, because the adapter it creates is used there.
 */
package com.cytanix.app.circle.circletide.layout;

import android.content.Context;
import android.view.View;

import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.widget.gridview.MeasureGridView;

import com.cytanix.app.R;
import com.cytanix.app.circle.circletide.TideItemListener;
import com.cytanix.app.circle.circletide.data.ShareData;
import com.cytanix.app.circle.circletide.data.ShopShareData;

/**
 * 商城分享详情的布局控制类
 */
public class ShopShareLayout extends BaseShareLayout {

	public ShopShareViewHolder mShopShareViewHolder;
	/**
	 * Screen width, less 16dp and three 4dp gaps, split four ways. For example, a 1080px screen at
	 * density 3 gives (1080 − 48 − 36) / 4 = 249px.
	 */
	final int mItemWidth = (int) ((DeviceUtil.getScreenWidth() - DeviceUtil.dip2px(16.0F)- DeviceUtil.dip2px(4.0F)* 3.0F)/ 4.0F);
	
	public ShopShareLayout(Context context, TideItemListener listener) {
		super(context, listener);
	}

	@Override
	protected View createContentView(ShareHolder shareHolder) {
		ShopShareViewHolder holder = (ShopShareViewHolder) shareHolder;		
		View contentView = mInflater.inflate(R.layout.include_cycle_tide_share_shop_content_view, null);
		holder.shopGv = (MeasureGridView) contentView.findViewById(R.id.cycle_tide_share_shop_gv);
		holder.shopGv.setImageNumColumns(4);
		holder.shopAdapter = new ShopGoodsAdapter(this, mContext);
		holder.shopGv.setAdapter(holder.shopAdapter);
		return contentView;
	}
	
	@Override
	public BaseViewHolder createViewHolder() {
		mShopShareViewHolder = new ShopShareViewHolder(this);
		return mShopShareViewHolder;
	}

	@Override
	protected void setCustomContentView(ShareHolder shareHolder, ShareData shareData) {
		
		if (shareHolder instanceof ShopShareViewHolder && shareData instanceof ShopShareData) {
			ShopShareViewHolder holder = (ShopShareViewHolder)shareHolder;
			ShopShareData data = (ShopShareData) shareData;
			holder.textContentView.setVisibility(View.GONE);
			holder.extraView.setVisibility(View.GONE);
			holder.praiseTv.setVisibility(View.VISIBLE);
			holder.sourceTv.setText("商城");
			holder.mediaView.setVisibility(View.GONE);
			
			if (data.praiseList.size() < 1) {
				holder.praiseTv.setText("");
				holder.praiseTv.setVisibility(View.GONE);
				holder.praiseView.setVisibility(View.GONE);
			} else {
				holder.praiseTv.setVisibility(View.VISIBLE);
				holder.praiseView.setVisibility(View.VISIBLE);
				showPraiseView(holder, data);
			}
			
			// The goods are passed to the adapter on every matching bind, whether or not there are
			// likes.
			holder.shopAdapter.setData(data.goods);
		}
	}
	
}
