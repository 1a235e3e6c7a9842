/*
 * Redraws the image header from the image model and image codes stored for an entity. Fewer than
 * nine codes show the first as the title image, and exactly four also add a row of three
 * thumbnails. Nine or more hide the title image and show the first nine as a 3x3 grid. Each image
 * gets an ImageClickListener with its position in the full list. owner.lastIds is updated on every
 * run and is the baseline for the next change check.
 */
package com.cytanix.app.yuchao.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.cytanix.app.R;
import com.cytanix.common.views.MyImageView;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

final class ImageGridUpdater implements Runnable {
	
	final ImageGridHeader owner;
	final BaseActivity activity;
	final long entityCode;
	final LinearLayout llAdImage;
	final MyImageView mTitleImage;
	
	ImageGridUpdater(ImageGridHeader owner, BaseActivity activity, long entityCode, LinearLayout llAdImage, MyImageView mTitleImage) {
		this.owner = owner;
		this.activity = activity;
		this.entityCode = entityCode;
		this.llAdImage = llAdImage;
		this.mTitleImage = mTitleImage;
	}
	
	@Override
	public final void run() {
		int imageModel = EntityDao.getImageModel(activity.application, entityCode);
		long[] head_Image_ids_new = EntityDao.getImageCodes(activity.application, entityCode);
		// 判断, 显示一张图片/或者还是四张图片/ 还是九张图片.
		if (imageModel > 0 && !Arrays.equals(owner.lastIds, head_Image_ids_new) && !activity.isFinishing()) {
			if (null != head_Image_ids_new && head_Image_ids_new.length < 9) {
				// 一张图片或四张图片的显示
				ArrayList<Long> list = new ArrayList<Long>();
				for (long code : head_Image_ids_new) {
					list.add(code);
				}
				llAdImage.setVisibility(View.GONE);
				mTitleImage.setVisibility(View.VISIBLE);
				// The first code is always the title image, at click position 0.
				long id = head_Image_ids_new[0];
				final int width = DateUtils.getScreenWidth(activity) - 20 - 2;
				final int height = (int) ((DateUtils.getScreenHeight(activity) - (50) - 12) * 0.4) * 2 / 3;
				ImageGridHeader.setViewSize(mTitleImage, width, height);
				owner.bindClick(activity, mTitleImage, 0, list);
				owner.imageLoader.display(mTitleImage, id, 1, width, height);
				// Only exactly four codes add thumbnails. Codes 1 to 3 go to positions 1 to 3, so
				// a tap opens the detail at the matching index of the list.
				if (head_Image_ids_new.length == 4) {
					llAdImage.setVisibility(View.VISIBLE);
					llAdImage.setOrientation(LinearLayout.HORIZONTAL);
					llAdImage.removeAllViews();
					// These sizes are used for decoding. Example on 720x1280: (720-12)/3=236 wide
					// and (int)(1218*0.4)/3=487/3=162 high. The view size is set separately below.
					final int imgWidth = (DateUtils.getScreenWidth(activity) - 12) / 3;
					final int imgHeight = (int) ((DateUtils.getScreenHeight(activity) - (50) - 12) * 0.4) / 3;
					LayoutParams lpVertical = new LayoutParams(imgWidth, imgHeight);
					MyImageView[] imagesSmall = new MyImageView[3];
					for (int imgIndex = 0; imgIndex < 3; imgIndex++) {
						if (imgIndex != 3) {
							lpVertical.rightMargin = DateUtils.dp2px(activity, 6);
						}
						MyImageView mSmallImage = new MyImageView(activity);
						imagesSmall[imgIndex] = mSmallImage;
						imagesSmall[imgIndex].setLayoutParams(lpVertical);
						imagesSmall[imgIndex].setScaleType(ImageView.ScaleType.FIT_XY);
						owner.bindClick(activity, mSmallImage, imgIndex + 1, list);
						// 设置图片的宽高
						int smallWidth = (DateUtils.getScreenWidth(activity) - 20 - 22 - owner.paddingLeft - owner.paddingRight) / 3;
						int smallHeight = (int) ((DateUtils.getScreenHeight(activity) - (50)) * 0.4 - 40) / 3;
						ImageGridHeader.setViewSize(imagesSmall[imgIndex], smallWidth, smallHeight);
						owner.imageLoader.display(mSmallImage, head_Image_ids_new[imgIndex + 1], owner.displayMode, imgWidth, imgHeight);
						llAdImage.addView(imagesSmall[imgIndex]);
					}
				}
			} else if (null != head_Image_ids_new) {
				// 九张图片的显示
				ArrayList<Long> list = new ArrayList<Long>();
				for (long code : head_Image_ids_new) {
					list.add(code);
				}
				llAdImage.setVisibility(View.VISIBLE);
				llAdImage.removeAllViewsInLayout();
				llAdImage.removeAllViews();
				llAdImage.setOrientation(LinearLayout.VERTICAL);
				mTitleImage.setVisibility(View.GONE);
				// Same sizing as the four-image thumbnails. On 720x1280 with zero padding each
				// cell is 226x150. Wider padding set through setPadding makes each cell narrower.
				int width = (DateUtils.getScreenWidth(activity) - 20 - 22 - owner.paddingLeft - owner.paddingRight) / 3;
				int height = (int) ((DateUtils.getScreenHeight(activity) - (50)) * 0.4 - 40) / 3;
				LinearLayout.LayoutParams lpVertical = new LinearLayout.LayoutParams(width, height);
				MyImageView[] images = new MyImageView[9];
				LinearLayout llHorizontal = null;
				for (int i = 0; i < 9; i++) {
					if ((i % 3) != 2) {
						lpVertical.rightMargin = 10;
					}
					MyImageView mImage = new MyImageView(activity);
					images[i] = mImage;
					images[i].setLayoutParams(lpVertical);
					images[i].setScaleType(ImageView.ScaleType.FIT_XY);
					// 设置图片的宽高
					ImageGridHeader.setViewSize(images[i], width, height);
					owner.bindClick(activity, mImage, i, list);
					owner.imageLoader.display(mImage, head_Image_ids_new[i], owner.displayMode,width,height);
					// 3 (1,2,3) (4,5,6) (7,8,9)
					if (i % 3 == 0) {
						llHorizontal = new LinearLayout(activity);
						LinearLayout.LayoutParams lpHorizontal = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						lpHorizontal.setMargins(0, 10, 0, 0);
						llHorizontal.setLayoutParams(lpHorizontal);
					}
					llHorizontal.addView(images[i]);
					if (i % 3 == 2) {
						llAdImage.addView(llHorizontal);
					}
				}
			}
		} else if (imageModel == 0) {
			mTitleImage.setImageResource(R.drawable.ic_yuchao_no_set_pic);
		}
		owner.onImageCount(imageModel);
		// The latest id set is kept as the comparison baseline.
		owner.lastIds = head_Image_ids_new;
	}
	
}
