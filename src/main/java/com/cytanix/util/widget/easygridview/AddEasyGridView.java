/*
 * Grid variant that shows the data items followed by an add button, then pads with blank cells.
 * The add button is dropped once the item count reaches maxDataSize. Clicking the add cell calls
 * add, and clicking a data cell calls queryInfo.
 */
package com.cytanix.util.widget.easygridview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.cytanix.util.DrawableRes;

public class AddEasyGridView extends EasyGridView {
	
	public AddEasyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 *  如果有添加按钮，加入“添加”按钮图标 </br>
	 *  如果数据个数达到了限制的个数，不加入“添加”按钮 </br>
	 *  空白格子补齐排列数量整数倍
	 */
	@Override
	protected void initAdapterData() {
		if (addResourceID != 0) {
			bmp_add = BitmapFactory.decodeResource(this.getResources(), addResourceID);
		} else {
			bmp_add = BitmapFactory.decodeResource(this.getResources(), DrawableRes.defaultAddIcon);
		}
		
		dataList.clear();
		
		// data must be non-null here. A maxDataSize of 0 means no limit. For example, a limit of 4
		// with 4 items sets isOnlyDel and hides the add cell.
		if (maxDataSize != 0 && (data.size() >= maxDataSize)) {
			isOnlyDel = true;
		} else {
			isOnlyDel = false;
		}
		
		if (isOnlyDel) {
			for (int i = 0; i < data.size(); i++) {
				dataList.add(data.get(i));
			}
		} else {
			for (int i = 0; i < data.size(); i++) {
				dataList.add(data.get(i));
			}
			setAddIcon(dataList);
		}
		
		addBlankItem(dataList.size());
	}
	
	@Override
	protected void itemClick(int position) {
		//最后一项是添加按钮
		if (!isOnlyDel && position == dataList.size() - blankItemCount - 1) {
			// The add cell sits just before the blanks. For example, 3 items plus add in rows of 5
			// gives 1 blank and a size of 5, so add is at position 5-1-1=3.
			this.add();
		}//点击头像
		else if (position < dataList.size() - blankItemCount - (isOnlyDel ? 0 : 1)) {
			// Data cells are all positions before the add cell, or before the blanks when there is
			// no add cell.
			this.queryInfo(position);
		}
	}
}
