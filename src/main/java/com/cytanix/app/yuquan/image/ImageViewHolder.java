/*
 * Holds references to the child views of one list row for ImageDetailAdapter, grouped by widget
 * type. The constructor sets only the adapter reference, so every view field and the yuquanIcons
 * array stay null until assigned.
 */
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
	Button detailButton, flowerButton;
	CollapsibleTextView contentText;
	EasyGridView gridView;
	FixLinearLayout supportUsers;
	ImageView billboardIcon, bowlIcon, carIcon, dashiHeader, fishIcon, flowerIcon, gameIcon, houseIcon, jishuiIcon, klzmLogo, leftIcon, logoIcon, moreIcon, pinyuIcon, schoolIcon, startIcon, stickIcon, supportIcon, treeIcon, wallIcon, xuezaiBillboard, xuezaiIcon, xuezaiStick, xuezaiTreeLeft, xuezaiTreeRight, yutangBg, yutangFish, yutangTitle, yuzaiIcon;
	LinearLayout billboardLayout, commentList, otherLayout, xuezaiBillboardLayout;
	MyGridView mallGrid;
	MyImageView myImage, userIcon;
	ProgressBar progressBar;
	RelativeLayout commentLayout, imageLayout, klzmLayout, progressLayout, supportLayout;
	TextView cishuText, dashi1Text, dashi2Text, dashi3Text, dashi4Text, dashi5Text, dashi6Text, dashi7Text, dateText, extraText, flowerText, keshuText, klzmTitle, loadMoreText, locationText, logoText, modelText, picNumText, renshuText, sayText, tiaoshuText, userName, xuezaiSayText, yuzaiFuqiText, yuzaiNameText;
	View floorView, otherDivider, supportDivider;
	/**
	 * The array itself is null until assigned, so code that binds a row must create or assign it
	 * before indexing into it.
	 */
	ImageView[] yuzhangIcons;
	/**
	 * The adapter that owns this row, fixed at construction; it is the only field set here.
	 */
	final ImageDetailAdapter owner;

	ImageViewHolder(ImageDetailAdapter imageAdapter) {
		super();
		this.owner = imageAdapter;
	}
}
