/*
 * Builds and binds list rows that show a post's text, an audio clip, and either one sized image or
 * a grid of several images. getViewHolder creates a NineImageHolder, and getItemView fills that
 * same holder with the inflated row's views, so the two must be called in that order.
 * handleContentView then fills the views from a RankItem. As in HookBaseLayout, mCurPlayCode marks
 * the item shown as playing, and onCompletion clears it and broadcasts the finished item's code.
 */
package com.cytanix.app.circle.circlehook.layout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.logic.media.ImageSize;
import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.constant.FilePath;
import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.widget.gridview.MeasureGridView;

import com.cytanix.app.R;
import com.cytanix.app.chat.bean.ChatFileInfo;
import com.cytanix.app.chat.bean.ChatMediaBeam;
import com.cytanix.app.chat.media.MediaDownloader;
import com.cytanix.app.circle.circlehook.dialog.HookDialog;
import com.cytanix.app.circle.circlehook.holder.BaseHolder;
import com.cytanix.app.circle.circlerank.bean.RankItem;
import com.cytanix.app.circle.circlerank.bean.TextRankItem;
import com.cytanix.app.circle.item.adapter.GridImageAdapter;
import com.cytanix.app.utils.AudioPlayManager;
import com.cytanix.app.utils.OnPlayCompletionListener;
import com.cytanix.app.widgets.ExpandableTextView;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.image.ImageUrlUtil;

import java.io.File;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class HookNineImageLayout implements CircleItemLayout, OnPlayCompletionListener {

	/**
	 * mTwoItemWidth spans two items and one 2dp gap; with mItemWidth 240 and a 6px gap it is 486.
	 */
	private final int mItemWidth;
	private final int mThreeItemWidth;
	private final int mTwoItemWidth;

	Context mContext;

	private DisplayImageOptions mOptions;

	private HookNineHolder mHolder;

	private SparseBooleanArray mCollapsedStatus;

	/**
	 * Holder created by the latest getViewHolder call. getItemView writes into it, so it must
	 * exist first.
	 */
	private NineImageHolder mOriginalNineImgHolder;
	public HookNineImageLayout(Context context) {
		mCollapsedStatus = new SparseBooleanArray();
		mOptions = new DisplayImageOptions.Builder() // 对图片的设置
				.showStubImage(R.drawable.ic_image_loading).cacheInMemory(true)// 设置图片下载期间显示的图片
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		this.mContext = context;
		float margin = DeviceUtil.dip2px(2);
		//屏幕宽度2/3的三分之一作为标准
		mItemWidth = (DeviceUtil.getScreenWidth() * 2 / 3) / 3;


		//三张组合图片的宽度
		mThreeItemWidth = (int) (margin * 2 + 3 * mItemWidth);
		//两张组合图片的宽度
		mTwoItemWidth = (int) (margin + 2 * mItemWidth);

		mCollapsedStatus = new SparseBooleanArray();
		AudioPlayManager.getInstance(mContext).setMode(0);
		AudioPlayManager.getInstance(mContext).setOnCompletionListener(this);
	}

	@Override
	public View getItemView() { // 创建list_item view

		// Only the text, single image, audio and grid views are looked up for this row.
		View itemView = View.inflate(mContext, R.layout.listitem_cate_only_text, null);

		mOriginalNineImgHolder.contentTv = (ExpandableTextView) itemView.findViewById(R.id.cycle_showmore_tv);
		mOriginalNineImgHolder.imageIv = (ImageView) itemView.findViewById(R.id.cycle_item_image);
		mOriginalNineImgHolder.imageIv.setMaxWidth(mThreeItemWidth);
		mOriginalNineImgHolder.imageIv.setMaxHeight(mThreeItemWidth * 3);

		mOriginalNineImgHolder.audioLayout = (RelativeLayout) itemView.findViewById(R.id.cycle_item_audio);
		mOriginalNineImgHolder.audioLayout.setTag(false);

		mOriginalNineImgHolder.imageGrid = (MeasureGridView) itemView.findViewById(R.id.cycle_item_moreimage_gv);

		return itemView;
	}

	@Override
	public BaseHolder getViewHolder() {
		mOriginalNineImgHolder = new NineImageHolder(this);
		return mOriginalNineImgHolder;
	}

	@Override
	public void handleContentView(BaseHolder holder, int position, final RankItem rankItem) {
		// Only a NineImageHolder works here; any other type yields null. Items that are not
		// TextRankItem leave the row untouched.
		final NineImageHolder mHolder = (holder instanceof NineImageHolder) ? (NineImageHolder) holder : null;
		if (rankItem instanceof TextRankItem) {
			TextRankItem textRankItem = (TextRankItem) rankItem;

			mHolder.contentTv.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(textRankItem.content)) {
				mHolder.contentTv.setVisibility(View.VISIBLE);
				mHolder.contentTv.setText(textRankItem.content, mCollapsedStatus, position);
			}

			if (rankItem.audio != null) {
				ChatFileInfo fileInfo = new ChatFileInfo();
				fileInfo.info = rankItem.audio.info;
				fileInfo.mainCode = rankItem.mainCode;
				fileInfo.accountCode = rankItem.accountCode;
				fileInfo.fileName = rankItem.audio.fileName;

				fileInfo.mediaType = 5;//表示音频
				// Audio is looked up in the temp directory under its plain file name, and the
				// download starts only when that file is missing.
				String localPath = FilePath.getTempPath() + fileInfo.fileName;
				if (!new File(localPath).exists()) {
					MediaDownloader.getInstance((BaseActivity2) mContext).download(fileInfo);
				}
				mHolder.audioLayout.setVisibility(View.VISIBLE);
				final GifImageView mPlaying = (GifImageView) mHolder.audioLayout.findViewById(R.id.cycle_item_playing);
				final ImageView mStop = (ImageView) mHolder.audioLayout.findViewById(R.id.cycle_item_stop);
				TextView mTimeTV = (TextView) mHolder.audioLayout.findViewById(R.id.cycle_item_time);
				mTimeTV.setText(rankItem.audio.attr.duration + "s");
				DebugUtil.printe("handleContentView", "mCurPlayCode:" + mCurPlayCode + ",item.mainCode" + rankItem.mainCode);

				// Only the row whose mainCode equals mCurPlayCode shows the playing animation.
				if (mCurPlayCode == rankItem.mainCode) {
					mPlaying.setVisibility(View.VISIBLE);
					mStop.setVisibility(View.GONE);
				} else {
					mPlaying.setVisibility(View.GONE);
					mStop.setVisibility(View.VISIBLE);
				}

				mHolder.audioLayout.setOnClickListener(new NineAudioClick(this, rankItem.mainCode, localPath, mPlaying, mStop));
				mHolder.audioLayout.setOnLongClickListener(new NineAudioLongClick(this, mPlaying, mStop));

			} else {
				mHolder.audioLayout.setVisibility(View.GONE);
			}

			if (rankItem.imageList.size() > 0) {
				final ArrayList images = rankItem.imageList;
				// One image uses the sized single view and hides the grid, and two or more images
				// use the grid and hide the single view. So exactly one of the two is visible
				// whenever there are images.
				if (images.size() == 1) {
					mHolder.imageGrid.setVisibility(View.GONE);
					mHolder.imageIv.setVisibility(View.VISIBLE);
					ImageSize imageInfo = new ImageSize();
					imageInfo.parse(((ChatMediaBeam) images.get(0)).info);
					ViewGroup.LayoutParams params = mHolder.imageIv.getLayoutParams();

					// The longer side gets mThreeItemWidth and the other side is scaled to keep
					// the ratio. A zero side falls back to a square with center crop.
					if (imageInfo.height != 0 && imageInfo.width != 0) {

						if (imageInfo.height > imageInfo.width) {
							params.width = (int) ((float) mThreeItemWidth * imageInfo.width / imageInfo.height);
							params.height = mThreeItemWidth;
							mHolder.imageIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
						} else {
							params.width = mThreeItemWidth;
							params.height = (int) ((float) mThreeItemWidth * imageInfo.height / imageInfo.width);
							mHolder.imageIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
						}
					} else {
						params.height = mThreeItemWidth;
						params.width = mThreeItemWidth;
						mHolder.imageIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
					}

					mHolder.imageIv.setLayoutParams(params);

					ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl((ChatMediaBeam) images.get(0), 0), mHolder.imageIv, mOptions, new SimpleImageLoadingListener());
					mHolder.imageIv.setOnClickListener(new NineImageClick(this, images, textRankItem));
				} else {
					mHolder.imageIv.setVisibility(View.GONE);
					mHolder.imageGrid.setVisibility(View.VISIBLE);

					// The adapter is created once per holder and afterwards only given new data,
					// so a recycled row reuses its grid adapter.
					if (mHolder.imageAdapter == null) {
						mHolder.imageAdapter = new GridImageAdapter((BaseActivity2) mContext, mHolder.imageGrid);
						mHolder.imageAdapter.setData(images);
						mHolder.imageGrid.setAdapter(mHolder.imageAdapter);
					} else {
						mHolder.imageAdapter.setData(images);
					}
					// Grid clicks carry the image list and the author's account code.
					mHolder.imageGrid.setOnItemClickListener(new GridItemClick(this, images, textRankItem.accountCode));
				}
			} else {
				mHolder.imageIv.setVisibility(View.GONE);
				mHolder.imageGrid.setVisibility(View.GONE);
			}

		}
	}

	HookDialog mDialog;

	/**
	 * mainCode of the item shown as playing; 0 means none.
	 */
	long mCurPlayCode;

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// Reset before broadcasting, so a later bind shows the stop icon for the finished row.
		long finishedCode = mCurPlayCode;
		mCurPlayCode = 0;
		DebugUtil.printe("onCompletion", "mCurPlayCode:" + mCurPlayCode + ",temp" + finishedCode);
		sendMsg(finishedCode);
	}

	/**
	 * Skips 0, which marks no item; otherwise broadcasts the code under the code extra.
	 */
	public void sendMsg(long mainCode) {
		if (mainCode != 0) {
			Intent intent = new Intent("com.cytanix.app.hook_update_sigle_raw");
			intent.putExtra("code", mainCode);
			mContext.sendBroadcast(intent);
		}
	}
}
