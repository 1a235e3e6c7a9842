/*
 * Lists the week records of YulongShouZhangFragment. Its WeekRecordList supplies the items list
 * once, in the constructor, so refreshed data must arrive in that same list object. Its
 * YuyouViewLoader gives cached drawables and head images and can trigger a reload or a redraw
 * through the callbacks. resume starts a refresh, and pause and release clear the data and release
 * the loader.
 */
package com.cytanix.app.yulong;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.YuyouDrawables;
import com.cytanix.app.yuyou.roster.WeekRecordItem;
import com.cytanix.app.yuyou.roster.WeekRecordList;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

final class YulongShouZhangAdapter extends BaseAdapter {
	

	final YulongShouZhangFragment fragment;
	
	/**
	 * 适配器视图加载器
	 */
	YuyouViewLoader imageLoader;
	
	/** 手掌记录数据 */
	ArrayList<WeekRecordItem> items;
	
	/** 手掌记录数据管理器 */
	WeekRecordList dataManager;
	
	/** layout参数设置 */
	private LayoutInflater inflater;

	/** item中的头像数据监听 */
	private View.OnClickListener headClickListener = new ShouZhangOpenListener(this);

	/** item中的其他信息数据监听 */
	private View.OnClickListener sealClickListener = new ShouZhangSealListener(this);
	
	/**
	 * 构造
	 * @param fragment
	 */
	public YulongShouZhangAdapter(final YulongShouZhangFragment fragment) {
		this.fragment = fragment;
		inflater = fragment.activity.getLayoutInflater();
		dataManager = new WeekRecordList(fragment.activity.application, new ShouZhangRefreshCallback(this, fragment));
		items = dataManager.getWeekItems();
		imageLoader = new YuyouViewLoader(fragment.activity.application, new ShouZhangRemoveCallback(this, fragment));
        imageLoader.listenThumbHead(new ShouZhangRedrawCallback(this, fragment));
	}

	/** 释放数据管理器和视图加载器 */
	void release() {
		dataManager.clearAll();
		imageLoader.release();
	}

	/** 开始加载本周记录 */
	void resume() {
		dataManager.refresh();
	}

	/**
	 * Pause does the same as release, so resume must refresh to fill the list again.
	 */
	void pause() {
		release();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values; getView reads rows straight from items.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShouZhangViewHolder vh;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.yulong_yz_item, parent, false);
			vh = new ShouZhangViewHolder(this);
			vh.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			vh.headView.setOnClickListener(this.headClickListener);
			vh.clickButton = (ImageView) convertView.findViewById(R.id.iv_click);
			vh.clickButton.setOnClickListener(this.sealClickListener);
			vh.sealView = (ImageView) convertView.findViewById(R.id.iv_seal);
			vh.topLayout = convertView.findViewById(R.id.llyt_top);
			vh.weekText = (TextView) convertView.findViewById(R.id.tv_week);
			vh.weightText = (TextView) convertView.findViewById(R.id.tv_weight);
			vh.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			vh.tagText = (TextView) convertView.findViewById(R.id.tv_tag);
			convertView.setTag(vh);
		} else
			vh = (ShouZhangViewHolder) convertView.getTag();

		// Reset to defaults first, because a recycled row may still show another item's header,
		// seal or button.
		vh.topLayout.setVisibility(View.GONE);
		vh.sealView.setImageDrawable(imageLoader.getCachedDrawable(R.drawable.yuyou_yuzhang_empty));
		vh.clickButton.setImageDrawable(imageLoader.getCachedDrawable(R.drawable.ic_yulong_seal_un));

		WeekRecordItem item = items.get(position);
		// The item keeps this row's tag TextView, and a recycled row hands the same view to the
		// next item it binds.
		item.view = vh.tagText;
		// The tags carry what the click listeners read: the Long code for the head and the whole
		// item for the seal button.
		vh.headView.setTag(item.code);
		vh.clickButton.setTag(item);
		
		if (item.groupHead) {
			vh.weekText.setText(item.weekdayText);
			vh.topLayout.setVisibility(View.VISIBLE);
		}
		vh.weightText.setText(item.weight + "g");
		vh.timeText.setText(item.timeText);
		vh.sealView.setImageDrawable(imageLoader.getCachedDrawable(YuyouDrawables.getYuzhangIcon(item.flag, item.flagged)));
		
		// A code marked true in seenIds shows the progress animation; calling stop before start
		// restarts it even if the cached drawable is already running. Otherwise a flagged item
		// shows the sealed icon.
		Boolean seen = fragment.seenIds.get(item.code);
		if (null != seen && seen) {
			AnimationDrawable drawable = (AnimationDrawable) imageLoader.getCachedDrawable(R.drawable.anim_shouzhang_progressbar);
			vh.clickButton.setImageDrawable(drawable);
			drawable.stop();
			drawable.start();
		} else if (item.flagged) {
			vh.clickButton.setImageDrawable(imageLoader.getCachedDrawable(R.drawable.ic_yulong_seal));
		}
		imageLoader.loadSpotImage(vh.headView, item.code, item.marked);
		return convertView;
	}
	
}
