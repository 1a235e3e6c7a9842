/*
 * Applies a category selection to the wind screen: stores the id on the adapter, sets the data
 * source's filter and shows the chosen name in tv_category.
 */
package com.cytanix.app.yuzhuang;

import android.widget.TextView;

import com.cytanix.app.R;

final class WindCategoryListener implements CategorySelectListener {

	final YuzhuangWindActivity activity;
	
	private TextView categoryView;
	
	WindCategoryListener(YuzhuangWindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCategorySelected(int sCategoryId, int sItemId, String categoryNamr) {
		// Stored before the filter changes, so rows bound afterwards see the new category.
		activity.adapter.category = sCategoryId;
		activity.adapter.dataSource.setFilter(sCategoryId, sItemId);
		// Looked up on the first selection and cached.
		if (categoryView == null) {
			categoryView = (TextView) activity.findViewById(R.id.tv_category);
		}
		categoryView.setText(categoryNamr);
	}
	
}
