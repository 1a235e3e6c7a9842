/*
 * Builds the activity's full-width popup menu. It has three fixed entries that open the
 * circulation, offering and blessing screens, plus an optional fourth entry that deletes the
 * temple. The constructor inflates the layout, labels and decorates each row, and registers this
 * object as the click listener for every row and for the background area. setRemovable shows or
 * hides the delete row and builds it the first time it is needed. The delete row opens a
 * confirmation dialog, and that dialog's confirm listener reaches back through this menu's
 * activity and confirmDialog fields.
 */
package com.cytanix.app.fishWood;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.fishWood.detail.WoodFishCountActivity;
import com.cytanix.app.fishWood.detail.WoodFishPackageActivity;
import com.cytanix.app.fishWood.detail.WoodFishWebActivity;
import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 弹出窗体的设置
 */
final class WoodFishPopupMenu implements OnClickListener {

	final WoodFishActivity activity;
	View popupView, deleteItem, dividerView;
	PopupWindow popupWindow;
	PromptDialog confirmDialog;

	/**
	 * The given height is applied to the popup window as it is, while the width always matches the
	 * parent.
	 */
	public WoodFishPopupMenu(WoodFishActivity act, int height) {
		this.activity = act;
		popupView = View.inflate(activity, R.layout.woodfish_item_pop, null);
		//流通处
		TextView one = (TextView) popupView.findViewById(R.id.tv_one);
		one.setText("流通处");
		//供养
		TextView two = (TextView) popupView.findViewById(R.id.tv_two);
		two.setText("供养");
		//福报
		TextView three = (TextView) popupView.findViewById(R.id.tv_three);
		three.setText("福报");

		ImageView oneImage = (ImageView) popupView.findViewById(R.id.iv_one);
		oneImage.setImageResource(R.drawable.woodfish_popitem_liutongchu);
		ImageView twoImage = (ImageView) popupView.findViewById(R.id.iv_two);
		twoImage.setImageResource(R.drawable.woodfish_popitem_gongyang);
		ImageView threeImage = (ImageView) popupView.findViewById(R.id.iv_three);
		threeImage.setImageResource(R.drawable.woodfish_popitem_fubao);

		// 设置window的大小
		popupWindow = new PopupWindow(popupView);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(height);
		popupWindow.setAnimationStyle(R.style.PopAnimation);

		//区域点击隐藏后续处理
		popupView.findViewById(R.id.rlyt_menu).setOnClickListener(this);
		// These rows, together with the background area registered just above, all report to
		// onClick, which tells them apart by view id.
		popupView.findViewById(R.id.rlyt_one).setOnClickListener(this);
		popupView.findViewById(R.id.rlyt_two).setOnClickListener(this);
		popupView.findViewById(R.id.rlyt_three).setOnClickListener(this);
	}

	/** 显示或隐藏删除项 */
	void setRemovable(boolean removable) {
		if (removable) {
			// The label, icon, background and listener of the delete row are set up only once;
			// later calls only change its visibility. While doing so, the third row is switched to
			// the center background.
			if (deleteItem == null) {
				deleteItem = popupView.findViewById(R.id.rlyt_four);
				dividerView = popupView.findViewById(R.id.tv_divider3);
				((TextView) popupView.findViewById(R.id.tv_four)).setText("删除鱼寺");
				((ImageView) popupView.findViewById(R.id.iv_four)).setImageResource(R.drawable.woodfish_popitem_delete);
				popupView.findViewById(R.id.rlyt_three).setBackgroundResource(R.drawable.woodfish_bg_pop_center);
				deleteItem.setOnClickListener(this);
			}
			deleteItem.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
		} else {
			// If the delete row was never created, there is nothing to hide.
			if (deleteItem != null) {
				deleteItem.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlyt_menu:
			// Only the background tap checks isShowing before dismissing; the row taps dismiss
			// without checking.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		case R.id.rlyt_one:
			popupWindow.dismiss();
			Intent intent = new Intent(activity, WoodFishWebActivity.class);
			// FLAG_ACTIVITY_SINGLE_TOP keeps a repeated launch from stacking a second copy when
			// the target is already on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
			break;
		case R.id.rlyt_two:
			popupWindow.dismiss();
			Intent countIntent = new Intent(activity, WoodFishCountActivity.class);
			countIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(countIntent);
			break;
		case R.id.rlyt_three:
			popupWindow.dismiss();
			Intent packageIntent = new Intent(activity, WoodFishPackageActivity.class);
			packageIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(packageIntent);
			break;
		case R.id.rlyt_four:
			// The dialog is built once and then reused. Its confirm listener reads confirmDialog
			// back from this menu to dismiss it, so the field is set before the dialog is first
			// shown.
			if (confirmDialog == null) {
				confirmDialog = new PromptDialog(activity, 1);
				confirmDialog.setScaledContentText("删除鱼寺后，鱼寺入口将关闭，您确定删除么？");
				confirmDialog.setConfirmListener(new WoodFishDeleteConfirmListener(this));
			}
			// Skipping show while the dialog is already visible keeps repeated taps from calling
			// show again.
			if (!confirmDialog.isShowing()) {
				confirmDialog.show();
			}
			break;
		default:
			break;
		}
	}
}
