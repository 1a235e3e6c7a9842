/*
 * Builds and fills the body of a share row for a link. createContentView inflates the layout and
 * keeps the link area, its image and title, and a location text in the holder.
 * setCustomContentView shows the extra area, clears the source label and shows likes only when
 * there are any. It then titles the link as a paper when LinkUtil can read paper codes from the
 * URL, or else with a local image plus the title or URL. A location line appears only when the
 * data has one.
 */
package com.cytanix.app.circle.circletide.layout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.chat.util.LinkUtil;
import com.cytanix.app.circle.circletide.TideItemListener;
import com.cytanix.app.circle.circletide.data.ShareData;
import com.cytanix.app.circle.circletide.data.UrlShareData;

/**
 * URL分享详情的布局控制类
 */
public class UrlShareLayout extends BaseShareLayout {

	private UrlShareViewHolder mUrlShareHolder;
	/**
	 * Shared display options for the local link image: a stub icon shows while it loads, and
	 * decoded images are cached in memory and downsampled by an integer factor.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_chat_listitem_url).cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	
	public UrlShareLayout(Context context, TideItemListener listener) {
		super(context, listener);
	}

	@Override
	protected View createContentView(ShareHolder shareHolder) {
		UrlShareViewHolder holder = (UrlShareViewHolder) shareHolder;		
		View contentView = mInflater.inflate(R.layout.include_cycle_tide_share_url_content_view, null);
		holder.urlView = contentView.findViewById(R.id.cycle_tide_share_url_view);
		holder.urlIv = (ImageView) contentView.findViewById(R.id.cycle_tide_share_url_iv);
		holder.urlTv = (TextView) contentView.findViewById(R.id.cycle_tide_share_url_tv);
		holder.locationTv = (TextView) contentView.findViewById(R.id.cycle_location_tv);
		return contentView;
	}
	
	@Override
	public BaseViewHolder createViewHolder() {
		mUrlShareHolder = new UrlShareViewHolder(this);
		return mUrlShareHolder;
	}

	@Override
	protected void setCustomContentView(ShareHolder shareHolder, ShareData shareData) {
		
		if (shareHolder instanceof UrlShareViewHolder && shareData instanceof UrlShareData) {
			UrlShareViewHolder holder = (UrlShareViewHolder)shareHolder;
			UrlShareData data = (UrlShareData) shareData;
			holder.textContentView.setVisibility(View.GONE);
			holder.extraView.setVisibility(View.VISIBLE);
			holder.praiseTv.setVisibility(View.VISIBLE);
			holder.sourceTv.setText("");
			
			if (data.praiseList.size() < 1) {
				holder.praiseTv.setText("");
				holder.praiseTv.setVisibility(View.GONE);
				holder.praiseView.setVisibility(View.GONE);
			} else {
				holder.praiseTv.setVisibility(View.VISIBLE);
				holder.praiseView.setVisibility(View.VISIBLE);
				showPraiseView(holder, data);
			}
			
			holder.sourceTv.setText("");
			// 链接若能解析出鱼报号码则显示鱼报标题，否则显示本地图片和标题
			long[] paperCodes = LinkUtil.parsePaperCodes(data.url);
			// Index 1 is passed as the group code and index 0 as the paper code, following
			// setPaperTitle's group-then-paper order.
			if (paperCodes != null) {
				long groupA2 = paperCodes[1];
				long fishA2 = paperCodes[0];
				CytanixApp.getInfoLoader().setPaperTitle(holder.urlTv, holder.urlIv, groupA2, fishA2);
			} else {
				ImageLoader.getInstance().displayImage("file://" + data.imagePath, holder.urlIv, mOptions, new SimpleImageLoadingListener());
				
				// A null or empty title falls back to the raw URL as the link text.
				if (!TextUtils.isEmpty(data.title)) {
					holder.urlTv.setText(data.title);
				} else {
					holder.urlTv.setText(data.url);
				}
			}
			
			// The listener is rebuilt on each bind, so clicks on the link area carry the data now
			// shown.
			holder.urlView.setOnClickListener(new UrlClickListener(this, data));
			
			if (!TextUtils.isEmpty(data.location)) {
				holder.locationTv.setVisibility(View.VISIBLE);
				holder.locationTv.setText(data.location);
			} else {
				holder.locationTv.setVisibility(View.GONE);
			}
		}
	}
}
