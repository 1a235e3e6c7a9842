/*
 * Base for the image preview models. A subclass reads its inputs from the intent bundle and fills
 * mPicInfos, either on the calling thread or through an InitDataTask. It then answers the
 * gallery's queries for item count, title button, bottom view and how each page is displayed. The
 * constructor calls parseBundleData first. beginInitData picks the loading path from isFromLogic,
 * and setInitDataComplete sends an empty message to the handler. destory cancels the task and
 * empties the list, then lets the subclass release its own resources through onDestory.
 */
package com.cytanix.app.widgets.image.preview.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytanix.app.R;
import com.cytanix.app.widgets.image.preview.PreviewCallback;
import com.cytanix.app.widgets.image.preview.gallery.GalleryItem;
import com.cytanix.app.widgets.image.preview.gallery.ImageGalleryView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsPicturePreviewModel {

	protected final String TAG = "PicturePreviewModel";

	public Context mContext;
	protected PreviewCallback mCallback;
	public ArrayList mPicInfos;
	private InitDataTask mTask;
	protected DisplayImageOptions mOptions;
	public boolean isFromLogic;
	protected Bundle mBundle;
	protected Handler mHandler;

	public AbsPicturePreviewModel(Context context, Handler handler, PreviewCallback callback, Intent intent) {
		mContext = context;
		mHandler = handler;
		mCallback = callback;
		// parseBundleData runs inside this super constructor, before the subclass's own field
		// initializers and constructor body. Any subclass field it sets must therefore have no
		// initializer, or the initializer overwrites it afterwards.
		mBundle = intent.getBundleExtra("intent_bundle_data_key");
		parseBundleData();
		mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_image_loading)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	/**
	 * 开始初始化数据
	 */
	public final void beginInitData() {
		// setInitDataFromLogic must be called before this method to have any effect. When the flag
		// is false, loading is handed to an InitDataTask built on this model; otherwise initData
		// runs on the calling thread.
		if (!isFromLogic) {
			mTask = new InitDataTask(this);
			mTask.execute();
		} else {
			initData();
		}
	}

	/**
	 * 解析Bundle中传递过来的数据
	 */
	protected abstract void parseBundleData();

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 标题栏显示图片，让上层视图显示或隐藏
	 */
	public abstract void setRightBtn(ImageView btn);

	/**
	 * 点击标题栏右边按钮
	 * 
	 * @param pos 当前选中的图片的下标
	 */
	public abstract void clickTitleRightBtn(int pos);

	/**
	 * 获取图片的集合
	 */
	public List getPicInfoList() {
		return mPicInfos;
	}

	/**
	 * 获取播放数据的个数
	 */
	public int getPicListSize() {
		return mPicInfos.size();
	}

	/**
	 * 退出界面前的数据处理工作，以下工作为子类责任：
	 * <p>
	 * 1.判断是否需要结果返回 2.确定结果返回数据 3.调用mCallback.finish(Intent intent)，
	 * 如果不需要结果，传递null，如果需要结果，传递具体数据
	 */
	public void doHandleBack() {
		mCallback.finish(null);
	}

	/**
	 * 界面关闭的时候调用
	 */
	public void destory() {
		// The task is cancelled before the list is cleared, and mTask is nulled so a second call
		// skips this step.
		if (mTask != null) {
			mTask.cancel(true);
			mTask = null;
		}
		if (mPicInfos != null) {
			mPicInfos.clear();
			mPicInfos = null;
		}
		onDestory();
	}

	/**
	 * 销毁数据，由子类实现
	 */
	protected abstract void onDestory();

	/**
	 * View item选中时触发回调
	 * 
	 * @param pos 当前选中的Item
	 * @param itemData 数据对象
	 * @param item 展示View
	 */
	public abstract void selectDisplayImage(int pos, Object itemData, GalleryItem item);

	/**
	 * 初始化底部View
	 */
	public void initBottomView(LinearLayout bottomLayout) {

	}

	/**
	 * 更新底部视图
	 * 
	 * @param bottomLayout 底部布局管理器
	 * @param currentPosition 当前选中的下标
	 */
	public void updateBottomView(LinearLayout bottomLayout, int currentPosition) {

	}

	/**
	 * 是否可以单击关闭
	 */
	public boolean isSingleTapClose() {
		return true;
	}

	/**
	 * 是否可以旋转
	 * 
	 * @return true 可以旋转 false 不可以旋转
	 */
	public boolean isCanRotate() {
		return true;
	}

	/**
	 * 通知初始化数据完成
	 */
	public final void setInitDataComplete() {
		if (mHandler != null) {
			mHandler.sendEmptyMessage(10);
		}
	}

	/**
	 * 是否从逻辑层调用，开启线程加载数据
	 * 
	 * @param isFromLogic true 是 false否
	 */
	public final void setInitDataFromLogic(boolean isFromLogic) {
		this.isFromLogic = isFromLogic;
	}

	/**
	 * 长按事件
	 */
	public void setOnItemLongClickListener(ImageGalleryView gallery) {

	}

	/**
	 * 删除指定下标的图片
	 */
	public final void removeItemByPos(int pos) {
		// The selection stays on the item that slid into the removed slot and moves back one only
		// when the last item was removed. With 3 items, removing 2 leaves size 2 and selects 1,
		// while removing 0 selects 0. Removing the only item calls doHandleBack instead.
		mPicInfos.remove(pos);
		if (mPicInfos.size() > 0) {

			int position = pos;
			if (position == mPicInfos.size()) {
				position = mPicInfos.size() - 1;
			}

			mCallback.setCurrentItem(position);
		} else {
			doHandleBack();
		}

	}

}
