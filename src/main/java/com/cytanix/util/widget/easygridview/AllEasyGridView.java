/*
 * Grid variant with add and delete buttons and an empty state. With no data, only the add button
 * shows. Below maxDataSize the grid shows the items, then add, then delete. At the limit it shows
 * the items and delete. In remove state the buttons are left out and a full extra blank row is
 * added. itemClick routes each position by comparing it with the item, button and blank ranges.
 */
package com.cytanix.util.widget.easygridview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.cytanix.util.DrawableRes;

public class AllEasyGridView extends EasyGridView {
	
	/**
	 * True when the last rebuild found no data, so the only live cell is the add button at
	 * position 0.
	 */
	private boolean emptyed = false;

	public AllEasyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 如果有添加按钮，加入“添加”按钮图标 </br>
	 * 如果有删除按钮，加入“删除”按钮图标 </br>
	 * 如果数据个数达到了限制的个数，不加入“添加”按钮 </br>
	 * 空白格子补齐排列数量整数倍
	 */
	@Override
	protected void initAdapterData() {
		if (addResourceID != 0) {
			bmp_add = BitmapFactory.decodeResource(this.getResources(), addResourceID);
		} else {
			bmp_add = BitmapFactory.decodeResource(this.getResources(), DrawableRes.defaultAddIcon);
		}
		if (delResourceID != 0) {
			bmp_del = BitmapFactory.decodeResource(this.getResources(), delResourceID);
		} else {
			bmp_del = BitmapFactory.decodeResource(this.getResources(), DrawableRes.defaultDelIcon);
		}
		dataList.clear();
		// Empty or null data also leaves remove state and hides the badges.
		if (data == null || data.size() == 0) {
			isRemoved = false;
			adapter.setShowBadge(false);
			emptyed = true;
			setAddIcon(dataList);

		} else {
			// A maxDataSize of 0 means no limit, so the add button always shows.
			if (maxDataSize != 0 && (data.size() >= maxDataSize)) {
				emptyed = false;
				isOnlyDel = true;
			} else {
				emptyed = false;
				isOnlyDel = false;
			}
			if (isOnlyDel) {
				for (int i = 0; i < data.size(); i++) {
					dataList.add(data.get(i));
				}
				// In remove state no button cells are added, so the last non-blank cell is a data
				// item.
				if (!isRemoved) {
					setDelIcon(dataList);
				}
			} else {
				for (int i = 0; i < data.size(); i++) {
					dataList.add(data.get(i));
				}
				if (!isRemoved) {
					setAddIcon(dataList);
					setDelIcon(dataList);
				}
			}
		}

		// This also runs for empty data. One add cell in rows of 5 gives 4 blanks.
		addBlankItem(dataList.size());
	}
	/**
	 *点击事件 ,中间是普通删除事件处理，头尾是特殊
	 * 点击事件 emptyed状态中用户没有头像，只有添加按钮
	 */
	@Override
	protected void itemClick(int position) {
		if (emptyed) {
			if (position == 0) {
				// 添加用户
				this.add();
			}
		} else {
			if (isOnlyDel) {
				// 点击删除按钮
				if (!isRemoved && position == dataList.size() - blankItemCount - 1) {
					// For example, 5 items at the limit plus delete in rows of 5 gives a size of
					// 6, padded to 10, so delete is at position 10-4-1=5.
					this.startRemoved();
				} else if (isRemoved && position >= dataList.size() - blankItemCount) {
					// In remove state, any blank cell ends remove state.
					this.clickBlank();
				} else {
					// 点击头像
					if (!isRemoved && position < dataList.size() - blankItemCount - 1) {
						this.queryInfo(position);
					}
					// 移除状态中 点击本项时，移除本项
					if (isRemoved) {
						// In remove state every non-blank cell is a data item, so its position is
						// passed to del.
						this.del(position);
					}
				}
			} else {
				// 点击添加
				if (!isRemoved && position == dataList.size() - blankItemCount - 2) {
					// Add is second to last before the blanks and delete is last. For example, 2
					// items plus add and delete in rows of 5 gives a size of 5, so add is at 2 and
					// delete is at 3.
					this.add();
				}
				// 点击删除
				else if (!isRemoved && position == dataList.size() - blankItemCount - 1) {
					this.startRemoved();
				} else if (isRemoved && position >= dataList.size() - blankItemCount) {
					this.clickBlank();
				} else if (position < dataList.size() - blankItemCount) {
					// 点击头像
					if (!isRemoved) {
						this.queryInfo(position);
					}
					// 移除状态中 点击本项时，移除本项
					if (isRemoved) {
						this.del(position);
					}
				}
			}
		}
	}
}
