/*
 * Toggles select-all. It rebuilds selectedContainer with only sideButton and, when selecting, adds
 * a view per checked row up to the limit. selectedCount and the confirm button are recomputed as
 * it goes, and the strip is scrolled right only when no limit was hit.
 */
package com.cytanix.util.chat.select;

import android.view.View;
import android.view.View.OnClickListener;

import com.cytanix.util.StringRes;

/**
 * @ClassName: SelectAllClickListener
 * @Description: 全选
 */
final class SelectAllClickListener implements OnClickListener {
	
	SelectAllClickListener(SelectReceiversActivity activity) {
		this.activity = activity;
	}
	
	final SelectReceiversActivity activity;

	@Override
	public void onClick(View v) {
		this.activity.listAdapter.setAllSelected(!this.activity.listAdapter.isAllSelected());
		this.activity.selectedContainer.removeAllViews();
		this.activity.selectedContainer.addView(this.activity.sideButton);
		if (!this.activity.listAdapter.isAllSelected()) {
			// 取消全选
			this.activity.selectedCount = 0;
			this.activity.confirmButton.setText(this.activity.getResources().getString(StringRes.confirm) + "(" + this.activity.selectedCount + ")");
		} else {
			// 设置全选
			this.activity.selectedCount = 0;
			// Example with limit 2 and rows A, a1, a2, B, b1: a1 and a2 get views and the count
			// reaches 2. Headers are skipped, and b1 is flipped back to unchecked with a toast.
			for (int i = 0; i < this.activity.listAdapter.getCount(); i++) {
				if (1 != this.activity.listAdapter.getItemViewType(i)) {
					if (this.activity.listAdapter.getItemValue(i, "checked").equals("true")) {
						if (this.activity.selectionParams.limit != -1 && this.activity.selectionParams.limit > 0) {
							// Once limit chips exist, row i and all later rows are unchecked, a
							// toast is shown and the loop stops.
							if (this.activity.selectedCount >= this.activity.selectionParams.limit) {
								this.activity.listView.getChildAt(i);
								this.activity.listAdapter.getItemId(i);
								// 超出可选人数，撤销该条及其后各条的选中
								for (int j = i; j < this.activity.listAdapter.getCount(); j++) {
									if (1 != this.activity.listAdapter.getItemViewType(j) && this.activity.listAdapter.getItemValue(j, "checked").equals("true")) {
										// Each isItemEnabled call here toggles a checked row back
										// to unchecked.
										this.activity.listAdapter.isItemEnabled(j);
									}
								}
								this.activity.toast(String.format(this.activity.getResources().getString(StringRes.select_limit_format), this.activity.selectionParams.limit));
								return;
							}
						}
						this.activity.addSelectedView(i);
						this.activity.selectedCount++;
						this.activity.confirmButton.setText(this.activity.getResources().getString(StringRes.confirm) + "(" + this.activity.selectedCount + ")");
					} else {
						this.activity.removeSelectedView(i);
						this.activity.selectedCount--;
						this.activity.confirmButton.setText(this.activity.getResources().getString(StringRes.confirm) + "(" + this.activity.selectedCount + ")");
					}
				}
			}
			
			// Posting defers the scroll until this click handling has finished adding views.
			this.activity.handler.post(new ScrollRightRunnable(this));
		}
	}
	
}
