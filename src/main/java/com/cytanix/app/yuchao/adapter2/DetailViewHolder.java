package com.cytanix.app.yuchao.adapter2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.common.views.BadgeView;

/**
 * Views of one detail row, kept on the row by DetailViewBinder.getView.
 */
final class DetailViewHolder {
	TextView timeView;
	TextView nameView;
	TextView fishWeightView;
	TextView commentContentView;
	TextView commentTimeView;
	TextView commentMoreView;
	ImageView headView;
	ImageView zengView;
	RelativeLayout commentLayout;
	TextView dividerView;
	BadgeView badgeView;
	LinearLayout gainLayout;
	ImageView gainImage;
	TextView gainText;
}
