/*
 * Builds a header holding one large title image, or a grid of thumbnails, for an entity.
 * createHeadView first draws from local data by posting an ImageGridUpdater. It then starts one
 * ImageListTask to sync the image list, and that task posts the updater again. lastIds lets the
 * updater skip redrawing when the ids have not changed. imageLoader is shared with the updater and
 * cleared by release.
 */
package com.cytanix.app.yuchao.adapter2;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytanix.app.R;
import com.cytanix.app.shezhi.result.FacespotResultDetailActivity;
import com.cytanix.app.yuchao.ImageCache;
import com.cytanix.common.views.MyImageView;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.BaseActivity;

import java.util.ArrayList;

public class ImageGridHeader {
	
	ImageCache imageLoader;
	
	boolean loading = false;		// 图片正在加载的标志
	
	/** 上次图片加载时的数据,包括图片数量及图片内容是否发生变化,进行比较之后,可以确定dao的数据是否有了新的图片变化 */
	long[] lastIds;
	
	/**
	 * Display mode passed to ImageCache for thumbnails. It is 3 by default and 1 on screens wider
	 * than 720 px.
	 */
	int displayMode = 3;
	
	int paddingLeft;
	int paddingRight;
	
	public final View createHeadView(BaseActivity activity, long entityCode) {
		View view = activity.getLayoutInflater().inflate(R.layout.yuchao_detail_item_headview4, null);
		imageLoader = ImageCache.getInstance(activity.application);
		LinearLayout llMultiImage = (LinearLayout) view.findViewById(R.id.ll_image);
		MyImageView mTitleImage = (MyImageView) view.findViewById(R.id.my_image);
		mTitleImage.setBackgroundColor(0xffd0d0d0);
		// 定义首图的大小.
		setViewSize(mTitleImage, DateUtils.getScreenWidth(activity) - 22, (int) ((DateUtils.getScreenHeight(activity) - (50) - 12) * 0.4) * 2 / 3);
		llMultiImage.setVisibility(View.GONE);
		if (DateUtils.getScreenWidth(activity) > 720) {
			displayMode = 1;
		}
		loadImagesAsync(activity, entityCode, llMultiImage, mTitleImage);
		// loading is reset only when the sync returns a nonzero value. After a zero result, later
		// createHeadView calls on this instance start no new sync.
		if (!loading) {
			loading = true;
			activity.startNet(0, new ImageListTask(this, activity, entityCode, llMultiImage, mTitleImage));
		}
		return view;
	}
	
	public final void release() {
		if (null != imageLoader) {
			imageLoader.release();
			imageLoader = null;
		}
	}
	
	/**
	 * 设置在后台异步加载的图片展示列表
	 */
	void loadImagesAsync(BaseActivity activity, long entityCode, LinearLayout llAdImage, MyImageView mTitleImage) {
		// The Handler is tied to the calling thread's Looper, so the updater runs later on that
		// thread, after the current layout work.
		Handler handler = new Handler();
		handler.post(new ImageGridUpdater(this, activity, entityCode, llAdImage, mTitleImage));
	}
	
	/**
	 * 放大图片位置（选中Image）
	 */
	void bindClick(BaseActivity activity, MyImageView imageView, int position, ArrayList<Long> list) {
		imageView.setCallBackClick(new ImageClickListener(this, activity, position, list));
		return;
	}
	
	/**
	 * SINGLE_TOP reuses the detail activity if it is already on top, instead of stacking a second
	 * one.
	 */
	protected void openDetail(BaseActivity activity, int position, ArrayList<Long> list) {
		Intent intent = new Intent(activity, FacespotResultDetailActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("info", list);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}
	
	static void setViewSize(ImageView view, int width, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = width;
		lp.height = height;
		view.setLayoutParams(lp);
	}
	
	/**
	 * Always sets loading to false and returns false, whatever flag is passed in.
	 */
	static boolean resetLoading(ImageGridHeader hd, boolean loading) {
		return hd.loading = false;
	}
	
	/**
	 * Hook for subclasses. ImageGridUpdater calls it after every run with the image model value
	 * read from EntityDao.
	 */
	protected void onImageCount(int count) {}
	
	public final void setPadding(int left, int right) {
		paddingLeft = left;
		paddingRight = right;
	}
	
}
