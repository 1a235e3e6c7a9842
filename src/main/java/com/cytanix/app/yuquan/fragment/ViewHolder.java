/*
 * Plain container of widget references for one row of the list, with no methods or logic. Fields
 * are package-private so the adapter and the listeners in this package can read them directly.
 * Each field is null until something assigns it, and any code that dereferences one depends on
 * that assignment having happened first.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.common.views.MyImageView;
import com.cytanix.util.views.CollapsibleTextView;
import com.cytanix.util.widget.easygridview.EasyGridView;
import com.cytanix.util.widget.easygridview.MyGridView;

class ViewHolder {

	View separator;
	LinearLayout bottomLayout;
	ImageView[] iconArray;
	ImageView iconRed,iconSilver,iconGold,iconBlue,iconGreen;
	LinearLayout rowLayout;
	LinearLayout columnLayout;
	MyImageView bigPhoto;
	ImageView thumbnail;
	TextView timeText,rankText,levelText,scoreText,expText,goldText,silverText,ticketText;
	ImageView headerImg;
	TextView titleText,subtitleText,countLikeText,countCommentText,countShareText;
	ImageView cornerIcon;
	
	MyGridView gridView;
	MyImageView photoView;

	LinearLayout outerLayout;
	LinearLayout headerLayout;
	LinearLayout bodyLayout;
	RelativeLayout footerLayout;
	RelativeLayout mediaLayout;
	LinearLayout contentLayout, innerLayout;
	ImageView treeIcon, crownIcon, avatarView;
	TextView extraText;
	View spacer;
	
	ImageView refreshIcon;
	ImageView closeIcon;
	ImageView moreIcon;
	
	ProgressBar progressBar;
	TextView hintText;
	
	View divider;
	TextView captionText;
	TextView captionText2;
	TextView priceText;
	TextView countText;
	ImageView backButton;
	
	RelativeLayout progressLayout;
	TextView dateText;
	TextView timerText;
	ImageView boxIcon;
	ImageView coinIcon;
	TextView rewardText;
	ImageView rewardIcon;
	RelativeLayout rewardLayout;
	LinearLayout actionLayout;
	ImageButton shareButton;
	ImageButton commentButton;
	ImageButton likeButton;
	ImageButton moreButton;
	ImageView lockIcon;
	ImageView badgeView;
	ImageView starIcon;
	ImageView heartIcon;
	
	TextView statusText,actionButton,tagText,summaryText;
	ImageView statusIcon,flagIcon;
	ProgressBar loadingBar;
	
	RelativeLayout rightPanel,leftPanel;
    CollapsibleTextView descText;
    EasyGridView imageGrid;
	
	ImageView edgeIcon;
	/**
	 * ResetScrollClickListener calls smoothScrollTo(0, 0) on this field, so it must be assigned
	 * before that listener can fire for this holder.
	 */
	HorizontalSlideScrollView scrollView;
	LinearLayout gridLayout;
	ImageView thumbOne,thumbTwo,thumbThree,thumbFour;
	TextView footText;
	TextView detailText;
	ImageView arrowIcon;
	Button joinButton;
	Button confirmButton;
	TextView nickText;
	TextView valueText;
	ImageView badgeIcon;
	RelativeLayout topLayout;
	RelativeLayout bottomPanel,middlePanel;
	ImageView centerIcon;
	
    ImageView medalIcon;  
    ImageView leftIcon;   
    ImageView rightIcon;  
    TextView winText;   
    TextView loseText;
}
