package com.cytanix.app.backstreet.notice;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.logic.chain.ChainNotice;

import java.util.ArrayList;

/** Rows of the street's adverts (ChainNotice): a goods advert or its URL. */
final class NoticeAdapter extends BaseAdapter {

	final Activity activity;
	final ArrayList dataList = new ArrayList();

	NoticeAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		ChainNotice notice = (ChainNotice) dataList.get(position);
		tv.setText(notice.type == 2 ? notice.url : "商品广告 " + notice.goodsCode);
		return tv;
	}
}
