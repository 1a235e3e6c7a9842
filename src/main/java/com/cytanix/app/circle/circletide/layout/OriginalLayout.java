/*
 * Renders an original post card with images and a location. The constructor derives image widths
 * from the screen width, and createContentView binds the image, grid and location views and caps
 * the single image's size. setCustomContentView picks among no image, one sized image loaded
 * through Universal Image Loader, or a grid whose adapter is kept on the holder. Praise and
 * location appear only when they have content, and the header title is cleared. The grid path
 * casts the context to BaseActivity2, so posts with several images need that activity type.
 */
package com.cytanix.app.circle.circletide.layout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.widget.gridview.MeasureGridView;

import com.cytanix.app.R;
import com.cytanix.app.chat.bean.ChatMediaBeam;
import com.cytanix.app.circle.circletide.CircleTideCallback;
import com.cytanix.app.circle.circletide.model.OriginalShareData;
import com.cytanix.app.circle.circletide.model.ShareData;
import com.cytanix.app.circle.item.adapter.FeedGridAdapter;
import com.cytanix.app.circle.item.listener.FeedItemClickListener;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.image.FeedImageUrls;

public class OriginalLayout extends BaseShareLayout {

	private OriginalViewHolder mOriginalHolder;

	/**
	 * Width of a row of three grid cells plus two gaps; it serves as the bounding box for a single
	 * image.
	 */
	private final int mThreeItemWidth;
	private final int mTwoItemWidth;
	private final int mItemWidth;

	/**
	 * Shows a loading stub until the image arrives, keeps decoded bitmaps in memory, and decodes
	 * with an integer subsample factor.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_image_loading).cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

	public OriginalLayout(Context context, CircleTideCallback callback) {
		super(context, callback);

		final float itemSpace = DeviceUtil.dip2px(2.0f);
		// Integer math on a 1080 px screen: 2 * 1080 / 3 = 720, then 720 / 3 = 240 per cell. If
		// dip2px returns 6, the three-item width is 3 * 240 + 2 * 6 = 732 and the two-item width
		// is 2 * 240 + 6 = 486.
		mItemWidth = 2 * DeviceUtil.getScreenWidth() / 3 / 3;
		mThreeItemWidth = (int) (3 * mItemWidth + 2 * itemSpace);
		mTwoItemWidth = (int) (2 * mItemWidth + 1 * itemSpace);
	}

	@Override
	protected View createContentView(ShareViewHolder holder) {
		OriginalViewHolder viewHolder = (OriginalViewHolder) holder;

		View view = mInflater.inflate(R.layout.include_cycle_tide_share_original_content_view, null);
		viewHolder.imageIv = (ImageView) view.findViewById(R.id.cycle_item_image);
		viewHolder.moreImageGv = (MeasureGridView) view.findViewById(R.id.cycle_item_moreimage_gv);
		viewHolder.locationTv = (TextView) view.findViewById(R.id.cycle_location_tv);

		// Caps a single image at the three-item width and at three times that in height.
		viewHolder.imageIv.setMaxWidth(mThreeItemWidth);
		viewHolder.imageIv.setMaxHeight(mThreeItemWidth * 3);

		return view;
	}

	@Override
	public ViewHolder createViewHolder() {
		mOriginalHolder = new OriginalViewHolder(this);
		return mOriginalHolder;
	}

	@Override
	protected void setCustomContentView(ShareViewHolder holder, ShareData data) {
		if (!(holder instanceof OriginalViewHolder) || !(data instanceof OriginalShareData)) {
			return;
		}

		OriginalViewHolder viewHolder = (OriginalViewHolder) holder;
		OriginalShareData shareData = (OriginalShareData) data;

		viewHolder.feedCountTv.setVisibility(View.GONE);
		viewHolder.actionView.setVisibility(View.VISIBLE);
		viewHolder.praiseCountTv.setVisibility(View.VISIBLE);
		viewHolder.titleTv.setText("");

		if (shareData.praiseList.size() < 1) {
			viewHolder.praiseCountTv.setText("");
			viewHolder.praiseCountTv.setVisibility(View.GONE);
			viewHolder.praiseLayout.setVisibility(View.GONE);
		} else {
			viewHolder.praiseLayout.setVisibility(View.VISIBLE);
			viewHolder.praiseCountTv.setVisibility(View.VISIBLE);

			showPraiseView(viewHolder, shareData);
		}

		viewHolder.titleTv.setText("");
		// Exactly one image uses the single view, two or more use the grid, and none hides both.
		if (shareData.imageList.size() > 0) {
			if (shareData.imageList.size() == 1) {
				viewHolder.moreImageGv.setVisibility(View.GONE);
				viewHolder.imageIv.setVisibility(View.VISIBLE);
				
				ViewGroup.LayoutParams params = viewHolder.imageIv.getLayoutParams();
				
				ChatMediaBeam mediaData = (ChatMediaBeam) shareData.imageList.get(0);
				
				// A single image is scaled so that its longer side fills the three-item width
				if (mediaData.height == 0 || mediaData.width == 0) {
					// A missing dimension falls back to a square box cropped from the centre.
					params.height = mThreeItemWidth;
					params.width = mThreeItemWidth;
					viewHolder.imageIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				} else {
					// A tall image keeps the full height and scales its width: 600 x 900 in a 732
					// box becomes 488 x 732. A wide or square one keeps the full width: 800 x 400
					// becomes 732 x 366. The float cast stops the ratio from truncating to zero,
					// and FIT_XY only stretches within a box that already matches the aspect
					// ratio.
					if (mediaData.height > mediaData.width) {
						params.width = (int) ((float) mThreeItemWidth * mediaData.width / mediaData.height);
						params.height = mThreeItemWidth;
						viewHolder.imageIv.setScaleType(ImageView.ScaleType.FIT_XY);
					} else {
						params.width = mThreeItemWidth;
						params.height = (int) ((float) mThreeItemWidth * mediaData.height / mediaData.width);
						viewHolder.imageIv.setScaleType(ImageView.ScaleType.FIT_XY);
					}
				}
				
				viewHolder.imageIv.setLayoutParams(params);
				
				// Each bind starts a fresh load into the same view, using the stub and caching
				// options above.
				ImageLoader.getInstance().displayImage(FeedImageUrls.getImageUrl(mediaData, 0), viewHolder.imageIv, mOptions, new SimpleImageLoadingListener());
				viewHolder.imageIv.setOnClickListener(new OriginalImageClickListener(this, shareData));
			} else {
				viewHolder.imageIv.setVisibility(View.GONE);
				viewHolder.moreImageGv.setVisibility(View.VISIBLE);
				// The adapter is made once per holder and then reused, so rebinding only swaps its
				// data.
				if (viewHolder.gridAdapter == null) {
					viewHolder.gridAdapter = new FeedGridAdapter((BaseActivity2) mContext, viewHolder.moreImageGv);
					viewHolder.gridAdapter.setData(shareData.imageList);
					viewHolder.moreImageGv.setAdapter(viewHolder.gridAdapter);
				} else {
					viewHolder.gridAdapter.setData(shareData.imageList);
				}

				// The item listener is rebuilt on every bind with this item's image list and owner
				// code.
				viewHolder.moreImageGv.setOnItemClickListener(new FeedItemClickListener((BaseActivity2) mContext, shareData.imageList, shareData.ownerCode));
			}
		} else {
			viewHolder.imageIv.setVisibility(View.GONE);
			viewHolder.moreImageGv.setVisibility(View.GONE);
		}

		// TextUtils.isEmpty treats null like an empty string, so either one hides the location
		// row.
		if (!TextUtils.isEmpty(shareData.location)) {
			viewHolder.locationTv.setVisibility(View.VISIBLE);
			viewHolder.locationTv.setText(shareData.location);
		} else {
			viewHolder.locationTv.setVisibility(View.GONE);
		}
	}

}
