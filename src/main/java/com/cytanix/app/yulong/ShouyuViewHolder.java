/*
 * Holds the six views of one row in ShouyuListAdapter, looked up once when the row is inflated and
 * reused through the row's tag.
 */
package com.cytanix.app.yulong;

import android.widget.ImageView;
import android.widget.TextView;

final class ShouyuViewHolder {

	final ShouyuListAdapter adapter;

	ShouyuViewHolder(ShouyuListAdapter adapter) {
		this.adapter = adapter;
	}

	/** 玩家头像 */
	ImageView headImage;
	/** 商店图片 */
	ImageView storeImage;
	/** 鱼色 */
	ImageView colorImage;
	/** 商店位置 */
	TextView storeLocation;
	/** 商店名称 */
	TextView storeName;
	/** 输出鱼重量 */
	TextView weight;
}
