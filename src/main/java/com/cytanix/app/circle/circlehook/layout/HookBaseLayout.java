/*
 * Builds and binds list rows for hook-style circle posts: getViewHolder creates a HookBaseHolder,
 * getItemView inflates the row and fills that same holder with its views, and handleContentView
 * then fills those views from a RankItem. Binding sets the text, author icon and name, date, an
 * audio clip and at most one image. It also switches the row between an owner view and a confirm
 * view, and setCommentData fills the praise and comment sections. Playback state is shared through
 * mCurPlayCode: row binding reads it, and onCompletion clears it and broadcasts the finished
 * item's code.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.logic.media.ImageSize;
import cn.cytanix.nemo.util.DateUtil;
import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.constant.FilePath;
import cn.cytanix.nemo.util.debug.DebugUtil;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.chat.bean.ChatFileInfo;
import com.cytanix.app.chat.bean.ChatMediaBeam;
import com.cytanix.app.chat.media.MediaDownloader;
import com.cytanix.app.circle.circlehook.bean.HookExtra;
import com.cytanix.app.circle.circlehook.dialog.HookDialog;
import com.cytanix.app.circle.circlehook.holder.BaseHolder;
import com.cytanix.app.circle.circlerank.bean.RankItem;
import com.cytanix.app.circle.circlerank.bean.RankLike;
import com.cytanix.app.circle.circlerank.bean.TextRankItem;
import com.cytanix.app.circle.circlerank.view.CommentViewBuilder;
import com.cytanix.app.circle.widget.FlowLayout;
import com.cytanix.app.utils.AudioPlayManager;
import com.cytanix.app.utils.OnPlayCompletionListener;
import com.cytanix.app.widgets.ExpandableTextView;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.image.ImageUrlUtil;

import java.io.File;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class HookBaseLayout implements CircleItemLayout, OnPlayCompletionListener {

	/**
	 * Both widths are in pixels and are fixed at construction from the screen width. mItemWidth is
	 * a third of two thirds of the screen, and mThreeItemWidth spans three items plus two 2dp
	 * gaps. For a 1080px screen where dip2px(2) gives 6, mItemWidth = 720 / 3 = 240 and
	 * mThreeItemWidth = 2*6 + 3*240 = 732.
	 */
	private final int mItemWidth;
	private final int mThreeItemWidth;

	Context mContext;

	private DisplayImageOptions mOptions;

	/**
	 * Remembers per list position whether the expandable text is collapsed, so a recycled row
	 * restores the state of the item it now shows.
	 */
	private SparseBooleanArray mCollapsedStatus;
	/**
	 * Holder created by the latest getViewHolder call. getItemView fills this instance, so
	 * getViewHolder must run before each getItemView.
	 */
	private HookBaseHolder imgHolder;
	public HookBaseLayout(Context context) {
		mCollapsedStatus = new SparseBooleanArray();
		// Shows a loading stub while the image downloads, keeps it in the memory cache and decodes
		// it subsampled by a whole-number factor.
		mOptions = new DisplayImageOptions.Builder() // 对图片的设置
				.showStubImage(R.drawable.ic_image_loading).cacheInMemory(true)// 设置图片下载期间显示的图片
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		this.mContext = context;
		float margin = DeviceUtil.dip2px(2);
		//屏幕宽度2/3的三分之一作为标准
		mItemWidth = (DeviceUtil.getScreenWidth() * 2 / 3) / 3;
		//三张组合图片的宽度
		mThreeItemWidth = (int) (2 * margin + 3 * mItemWidth);

		mCollapsedStatus = new SparseBooleanArray();
		// Registers this layout with the shared AudioPlayManager instance, so playback completion
		// arrives in onCompletion.
		AudioPlayManager.getInstance(mContext).setMode(0);
		AudioPlayManager.getInstance(mContext).setOnCompletionListener(this);
	}

	private View.OnClickListener mHeadIconClick = new HeadIconClick(this);

	/**
	 * Returns the entries of allList, read as Long account codes, that match no RankLike
	 * accountCode in confirmList; with a null or empty confirmList it returns a copy of allList.
	 * Example: allList [1, 2, 3] and a confirmList holding codes 2 and 5 give [1, 3]. Order and
	 * duplicates of allList are kept, and the scan costs allList size times confirmList size
	 * comparisons.
	 */
	final ArrayList getNoConfirmList(ArrayList allList, ArrayList confirmList) {
		ArrayList list = new ArrayList();
		if (confirmList == null || confirmList.size() == 0) {
			list.clear();
			list.addAll(allList);
		} else {
			list.clear();
			for (int i = 0; i < allList.size(); i++) {
				boolean isIn = false;
				for (int j = 0; j < confirmList.size(); j++) {
					if ((Long) allList.get(i) == ((RankLike) confirmList.get(j)).accountCode) {
						isIn = true;
					}
				}
				if (!isIn)
					list.add(allList.get(i));

			}
		}
		return list;
	}

	/**
	 * Resets the icon to disabled before enabling it for the two accepted label values, because
	 * the view may come from a row with another label. The click listener is attached in both
	 * cases.
	 */
	private void setAnswerIv(ImageView ivAnswer, RankItem rankItem) {
		if (ivAnswer != null) {
			ivAnswer.setEnabled(false);
			ivAnswer.setImageResource(R.drawable.ic_category_comment);
			if (rankItem.label == 4096 || rankItem.label == 16) {
				ivAnswer.setEnabled(true);
				ivAnswer.setImageResource(R.drawable.ic_category_comment);
			}
			ivAnswer.setOnClickListener(new AnswerClick(this, rankItem));
		}
	}

	/**
	 * Looks up the section containers that handleContentView shows or hides, plus the top-row
	 * views. mHeadIconClick is one object shared by every row, so it is attached here once per
	 * inflated view.
	 */
	protected void setTopLayout(HookBaseHolder holder, View itemView) {
		holder.topLayout = itemView.findViewById(R.id.include_cate_item_top);
		holder.confirmLayout = itemView.findViewById(R.id.include_cate_item_center_confirm);
		holder.nineImageLayout = itemView.findViewById(R.id.include_cycle_item_center_nineimage);
		holder.bottomLayout = itemView.findViewById(R.id.include_cate_item_bottom);
		holder.commentLayout = itemView.findViewById(R.id.include_cate_item_comment);

		// 头像
		holder.userIconIv = (ImageView) itemView.findViewById(R.id.cycle_usericon_iv);
		holder.userIconIv.setOnClickListener(mHeadIconClick);
		// 发布者
		holder.userNameTv = (TextView) itemView.findViewById(R.id.cycle_username_tv);
		holder.deleteIv = (ImageView) itemView.findViewById(R.id.cycle_delete_ibtn);

		// 发布时间
		holder.moreTv = (TextView) itemView.findViewById(R.id.cycle_more_tv);
		holder.cateDateTv = (TextView) itemView.findViewById(R.id.cate_date_tv);
		holder.confirmIv = (ImageView) itemView.findViewById(R.id.category_confirm_iv);

		holder.dateTv = (TextView) itemView.findViewById(R.id.cycle_date_tv);
		holder.answerIv = (ImageView) itemView.findViewById(R.id.cate_answer_iv);
	}

	/**
	 * Caps the single image at mThreeItemWidth wide and three times that tall, and gives the audio
	 * layout a false tag.
	 */
	private void setExtraLayout(HookBaseHolder holder, View itemView) {
		holder.contentTv = (ExpandableTextView) itemView.findViewById(R.id.cycle_showmore_tv);
		holder.imageIv = (ImageView) itemView.findViewById(R.id.cycle_item_image);
		holder.imageIv.setMaxWidth(mThreeItemWidth);
		holder.imageIv.setMaxHeight(mThreeItemWidth * 3);
		holder.audioLayout = (RelativeLayout) itemView.findViewById(R.id.cycle_item_audio);
		holder.audioLayout.setTag(false);
	}

	/**
	 * Binds the praise, comment and expand views that setCommentData fills; the expand icon starts
	 * with a true tag.
	 */
	protected void setCommentLayout(HookBaseHolder holder, View itemView) {
		holder.praiseCountTv = (TextView) itemView.findViewById(R.id.cycle_praise_tv);
		holder.commentCountTv = (TextView) itemView.findViewById(R.id.cycle_comment_tv);
		holder.actionTv = (TextView) itemView.findViewById(R.id.cycle_action_tv);
		holder.commentListLayout = (LinearLayout) itemView.findViewById(R.id.cycle_comment_llyt);
		holder.praiseFlowLayout = (FlowLayout) itemView.findViewById(R.id.cycle_praise_rlyt);
		holder.praiseDivider = itemView.findViewById(R.id.praise_v);
		holder.commentAreaLayout = (RelativeLayout) itemView.findViewById(R.id.cycle_comment_rlyt);
		holder.expandIv = (ImageView) itemView.findViewById(R.id.cycle_expand_iv);
		holder.expandIv.setTag(true);
	}

	@Override
	public View getItemView() { // 创建list_item view
		// Inflated without a parent, then bound into imgHolder, which getViewHolder must already
		// have created.
		View itemView = View.inflate(mContext, R.layout.listitem_cate_only_text, null);

		setExtraLayout(imgHolder, itemView);
		setTopLayout(imgHolder, itemView);
		setCommentLayout(imgHolder, itemView);
		return itemView;
	}

	@Override
	public BaseHolder getViewHolder() {
		imgHolder = new HookBaseHolder(this);
		return imgHolder;
	}

	@Override
	public void handleContentView(BaseHolder holder, int position, final RankItem rankItem) {
		// The cast gives null for any other holder type, so callers must pass the holder from
		// getViewHolder. Items that are not TextRankItem leave the row unchanged.
		final HookBaseHolder mHolder = (holder instanceof HookBaseHolder) ? (HookBaseHolder) holder : null;

		if (rankItem instanceof TextRankItem) {
			TextRankItem textRankItem = (TextRankItem) rankItem;

			// Hidden first so that a recycled row does not keep the previous item's text when this
			// item has none.
			mHolder.contentTv.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(textRankItem.content)) {
				mHolder.contentTv.setVisibility(View.VISIBLE);
				mHolder.contentTv.setText(textRankItem.content, mCollapsedStatus, position);
			}
			final HookExtra ex = (HookExtra) rankItem.extra;

			// The row shows the owner view when the signed-in account wrote the item or the
			// extra's state is 1. In that view the delete icon, weight text and the image, bottom
			// and comment sections show, and the confirm section and its date hide; otherwise the
			// reverse. Each branch sets every one of these views because the row may be recycled.
			if (BaseApp.getApplication().getAccountCode() == rankItem.accountCode || (ex != null && ex.state == 1)) {
				mHolder.deleteIv.setTag(rankItem);
				mHolder.deleteIv.setVisibility(View.VISIBLE);
				mHolder.confirmLayout.setVisibility(View.GONE);
				mHolder.cateDateTv.setVisibility(View.GONE);
				mHolder.moreTv.setVisibility(View.VISIBLE);
				mHolder.nineImageLayout.setVisibility(View.VISIBLE);
				mHolder.bottomLayout.setVisibility(View.VISIBLE);
				mHolder.commentLayout.setVisibility(View.VISIBLE);
			} else {
				mHolder.deleteIv.setVisibility(View.GONE);
				mHolder.confirmLayout.setVisibility(View.VISIBLE);
				mHolder.cateDateTv.setVisibility(View.VISIBLE);
				mHolder.moreTv.setVisibility(View.GONE);
				mHolder.nineImageLayout.setVisibility(View.GONE);
				mHolder.bottomLayout.setVisibility(View.GONE);
				mHolder.commentLayout.setVisibility(View.GONE);
			}

			// 设置头像
			mHolder.userIconIv.setTag(rankItem.accountCode);
			CytanixApp.getInfoLoader().setIcon(mHolder.userIconIv, rankItem.accountCode, R.drawable.ic_default);
			// 设置昵称
			CytanixApp.getInfoLoader().setName(mHolder.userNameTv, rankItem.accountCode, 1.0F);
			mHolder.userNameTv.setOnClickListener(new NameClick(this));
			mHolder.confirmIv.setOnClickListener(new ConfirmClick(this, ex, rankItem));
			// The same formatted creation date feeds both date fields.
			String date = DateUtil.getChatDate(rankItem.createTime);
			// 创建日期
			mHolder.cateDateTv.setText(date);
			mHolder.dateTv.setText(date);
			if (ex != null) {
				// Shows the extra's weight with a g suffix, so 12 becomes 12g. With no extra, the
				// text from an earlier bind stays.
				mHolder.moreTv.setText(ex.weight + "g");
			}
			// 回答问题
			setAnswerIv(mHolder.answerIv, rankItem);
			setCommentData(mHolder, rankItem, ex, position);


			// Builds the download request from the item's audio and downloads only when the local
			// file is missing. The context must be a BaseActivity2 for the downloader cast.
			if (rankItem.audio != null) {
				ChatFileInfo fileInfo = new ChatFileInfo();
				fileInfo.info = rankItem.audio.info;
				fileInfo.mainCode = rankItem.mainCode;
				fileInfo.accountCode = rankItem.accountCode;
				fileInfo.fileName = rankItem.audio.fileName;

				fileInfo.mediaType = 5;//表示音频
				// The local file is the message media directory plus the audio file name plus a
				// thumb suffix; AudioClick receives this same path.
				String localPath = FilePath.getMessageMediaDir() + fileInfo.fileName + "thumb";
				if (!new File(localPath).exists()) {
					MediaDownloader.getInstance((BaseActivity2) mContext).download(fileInfo);
				}
				mHolder.audioLayout.setVisibility(View.VISIBLE);
				final GifImageView mPlaying = (GifImageView) mHolder.audioLayout.findViewById(R.id.cycle_item_playing);
				final ImageView mStop = (ImageView) mHolder.audioLayout.findViewById(R.id.cycle_item_stop);
				TextView mTimeTV = (TextView) mHolder.audioLayout.findViewById(R.id.cycle_item_time);
				mTimeTV.setText(rankItem.audio.attr.duration + "s");
				DebugUtil.printe("handleContentView", "mCurPlayCode:" + mCurPlayCode + ",item.mainCode" + rankItem.mainCode);

				// The playing animation shows only on the row whose mainCode equals mCurPlayCode;
				// every other row shows the stop icon.
				if (mCurPlayCode == rankItem.mainCode) {
					mPlaying.setVisibility(View.VISIBLE);
					mStop.setVisibility(View.GONE);
				} else {
					mPlaying.setVisibility(View.GONE);
					mStop.setVisibility(View.VISIBLE);
				}

				mHolder.audioLayout.setOnClickListener(new AudioClick(this, rankItem.mainCode, localPath, mPlaying, mStop));
				mHolder.audioLayout.setOnLongClickListener(new AudioLongClick(this, mPlaying, mStop));


			} else {
				mHolder.audioLayout.setVisibility(View.GONE);
			}

			// Expects a non-null image list. Only a single image is drawn here; with two or more
			// images the image view is hidden.
			if (rankItem.imageList.size() > 0) {
				final ArrayList images = rankItem.imageList;
				if (images.size() == 1) {
					mHolder.imageIv.setVisibility(View.VISIBLE);
					ImageSize imageInfo = new ImageSize();
					imageInfo.parse(((ChatMediaBeam) images.get(0)).info);
					ViewGroup.LayoutParams params = mHolder.imageIv.getLayoutParams();

					// Keeps the aspect ratio inside a mThreeItemWidth square: the longer side gets
					// the full size and the other side is scaled. With 732, a 300 wide by 600 high
					// image becomes 366x732, and an 800x400 one becomes 732x366. A zero side means
					// the size is unknown, so the code uses a 732 square with center crop, which
					// also avoids dividing by zero.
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
					// The click handler receives the whole image list and the item.
					mHolder.imageIv.setOnClickListener(new ImageClick(this, images, textRankItem));
				} else {
					mHolder.imageIv.setVisibility(View.GONE);
				}
			} else {
				mHolder.imageIv.setVisibility(View.GONE);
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
		// Cleared before broadcasting, so any rebind after this shows the stop icon on the
		// finished row.
		long finishedCode = mCurPlayCode;
		mCurPlayCode = 0;
		DebugUtil.printe("onCompletion", "mCurPlayCode:" + mCurPlayCode + ",temp" + finishedCode);
		sendMsg(finishedCode);
	}

	/**
	 * Skips 0, which marks no item; otherwise broadcasts the mainCode under the code extra.
	 */
	public void sendMsg(long mainCode) {
		if (mainCode != 0) {
			Intent intent = new Intent("com.cytanix.app.hook_update_sigle_raw");
			intent.putExtra("code", mainCode);
			mContext.sendBroadcast(intent);
		}
	}

	/**
	 * Starts by hiding the praise and comment sections and removing old praise names, because the
	 * row may be recycled. Each section is shown again only when it has data.
	 */
	protected void setCommentData(BaseHolder holder, RankItem rankItem, HookExtra ex, int position) {
		((View) holder.praiseFlowLayout.getParent()).setVisibility(View.GONE);
		holder.commentAreaLayout.setVisibility(View.GONE);
		holder.praiseDivider.setVisibility(View.GONE);
		holder.praiseFlowLayout.removeAllViews();

		// The action text is visible only to the item's author; the praise count below can hide it
		// again.
		if (BaseApp.getApplication().getAccountCode() != rankItem.accountCode) {
			holder.actionTv.setVisibility(View.GONE);
		} else {
			holder.actionTv.setVisibility(View.VISIBLE);
		}
		holder.actionTv.setOnClickListener(new CommentClick(this, ex, rankItem));
		// When there are praise entries, the action text shows total minus the entry count,
		// followed by the suffix. For example, a total of 5 with 3 entries gives 2人未确认, and the
		// text is hidden when the difference is 0. Without entries, the text shows the full total.
		if (rankItem.praiseList != null && rankItem.praiseList.size() > 0) {
			int unconfirmCount = rankItem.praiseList.size();
			if (ex != null) {
				if (ex.total - unconfirmCount == 0) {
					holder.actionTv.setVisibility(View.GONE);
				} else {
					holder.actionTv.setText((ex.total - unconfirmCount) + "人未确认");
				}
			}
			holder.praiseCountTv.setVisibility(View.VISIBLE);
			holder.praiseCountTv.setText(unconfirmCount + "");
			((View) holder.praiseFlowLayout.getParent()).setVisibility(View.VISIBLE);
			holder.praiseDivider.setVisibility(View.VISIBLE);

			// Adds one clickable TextView per praise entry in list order. Each name comes from the
			// info loader and is followed by a comma, except the last.
			for (int i = 0; i < unconfirmCount; i++) {
				RankLike praise = (RankLike) rankItem.praiseList.get(i);
				String name = CytanixApp.getInfoLoader().getName(praise.accountCode).toString();
				if (i != unconfirmCount - 1) {
					name += ", ";
				}
				TextView flowItemTV = new TextView(mContext);
				flowItemTV.setText(name);
				flowItemTV.setTextColor(0xff16a8ef);
				holder.praiseFlowLayout.addView(flowItemTV);
				flowItemTV.setOnClickListener(new ReplyUserClick(this, praise));

			}

		} else {
			holder.praiseCountTv.setVisibility(View.GONE);
			((View) holder.praiseFlowLayout.getParent()).setVisibility(View.GONE);
			if (ex != null) {
				holder.actionTv.setText(ex.total + "人未确认");
			}

		}

		ArrayList comments = rankItem.commentList;
		if (comments != null && comments.size() > 0) {
			holder.commentCountTv.setVisibility(View.VISIBLE);
			holder.commentCountTv.setText(comments.size() + "");
			// A new CommentViewBuilder fills commentListLayout on each bind, with a listener tied
			// to this item.
			new CommentViewBuilder(mContext).showComments(holder.commentListLayout, rankItem, comments, null, new CommentRankListener(this, rankItem), 30);
			holder.commentAreaLayout.setVisibility(View.VISIBLE);
		} else {
			holder.commentCountTv.setVisibility(View.GONE);
			holder.commentAreaLayout.setVisibility(View.GONE);
		}
		// The expand listener receives this holder and item, so it acts on this row.
		holder.expandIv.setOnClickListener(new ExpandClick(this, holder, rankItem));
	}

}
