/*
 * Grid variant that shows the data items followed by a delete button, or no cells at all when data
 * is empty. Tapping delete enters remove state. In remove state, tapping an item calls del and
 * tapping a blank leaves remove state.
 */
package com.cytanix.util.widget.easygridview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.cytanix.util.DrawableRes;

public class DelEasyGridView extends EasyGridView {

	public DelEasyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 如果有删除按钮，加入“删除”按钮图标 </br>
	 * 空白格子补齐排列数量整数倍
	 */
	@Override
	protected void initAdapterData() {
		if (delResourceID != 0) {
			bmp_del = BitmapFactory.decodeResource(this.getResources(), delResourceID);
		} else {
			bmp_del = BitmapFactory.decodeResource(this.getResources(), DrawableRes.defaultDelIcon);
		}
		dataList.clear();
		// Blank padding is added only when there is data, so an empty grid keeps the previous
		// blankItemCount.
		if (data == null || data.size() == 0) {
			isRemoved = false;
			adapter.setShowBadge(false);
		} else {
			for (int i = 0; i < data.size(); i++) {
				dataList.add(data.get(i));
			}
			// The delete cell is left out in remove state.
			if (!isRemoved) {
				setDelIcon(dataList);
			}
			
			addBlankItem(dataList.size());
		}
	}

	@Override
	protected void itemClick(int position) {
		//点击删除按钮
		if (!isRemoved && position == dataList.size() - blankItemCount - 1) {
			this.startRemoved();
		} else if (isRemoved && position >= dataList.size() - blankItemCount) {
			this.clickBlank();
		} else {
			//点击头像
			if (!isRemoved && position < dataList.size() - blankItemCount - 1) {
				this.queryInfo(position);
			}
			//移除状态中 点击本项时，移除本项
			if (isRemoved) {
				// In remove state, blank positions are caught above, so any position that gets
				// here is a data item.
				this.del(position);
			}
		}
	}
}
