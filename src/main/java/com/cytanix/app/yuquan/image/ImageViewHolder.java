package com.cytanix.app.yuquan.image;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.common.views.MyImageView;
import com.cytanix.util.views.CollapsibleTextView;
import com.cytanix.util.views.FixLinearLayout;
import com.cytanix.util.widget.easygridview.EasyGridView;
import com.cytanix.util.widget.easygridview.MyGridView;

/**
 * 列表项视图持有者
 */
final class ImageViewHolder {
	/**
	 * Plain holder of one row's views. The constructor sets only the owner, so every view field
	 * stays null until it is assigned.
	 */
	TextView topText;
	View spacer;
	ImageView badgeImage;
	ImageView shadowImage;
	ImageView playIcon;
	ImageView topIcon;
	ImageView bottomIcon;
	LinearLayout commentLayout;
	ProgressBar loadingBar;
	RelativeLayout headerLayout;
	TextView tipText;
	ImageView shadowImage2;
	TextView titleText;
	Button followButton;
	ImageView avatarImage;
	ImageView headImage;
	ImageView vipImage;
	ImageView praiseIcon;
	TextView pageText;
	TextView hintText;
	RelativeLayout pictureLayout;
	ImageView flowerIcon;
	TextView countText;
	ImageView commentIcon;
	ImageView giftIcon;
	TextView dateText;
	MyImageView pictureImage;
	LinearLayout bottomLayout;
	ImageView leftIcon;
	ImageView hotIcon;
	ImageView scanImage;
	ImageView fishIcon;
	MyGridView praiseGrid;
	ImageView likeIcon;
	ImageView dislikeIcon;
	ImageView reportIcon;
	ImageView shareIcon;
	ImageView deleteIcon;
	ImageView copyIcon;
	TextView tagText;
	TextView statusText;
	TextView sourceText;
	TextView nameText;
	TextView levelText;
	TextView descText;
	TextView praiseCountText;
	TextView commentCountText;
	TextView levelText2;
	TextView leftText;
	TextView nickText;
	Button saveButton;
	TextView tagText2;
	/**
	 * The array itself starts null, and its length is fixed wherever it is created.
	 */
	ImageView[] thumbs;
	ImageView favIcon;
	ImageView moreIcon;
	ImageView backIcon;
	TextView timeText;
	TextView addressText;
	TextView subtitleText;
	ImageView zoomIcon;
	LinearLayout actionBar;
	View rootView;
	View divider;
	RelativeLayout browserLayout;
	RelativeLayout imageLayout;
	ImageView statusIcon;
	LinearLayout toolbar;
	FixLinearLayout actionLayout;
	TextView descText2;
	CollapsibleTextView summaryText;
	EasyGridView imageGrid;
	TextView addressText2;
	RelativeLayout expandLayout;
	MyImageView coverImage;
	ImageView tagIcon;
	TextView rightText;
	/**
	 * The owning adapter, fixed at construction.
	 */
	final YuquanImageAdapter owner;

	ImageViewHolder(YuquanImageAdapter imageAdapter) {
		super();
		this.owner = imageAdapter;
	}
}
