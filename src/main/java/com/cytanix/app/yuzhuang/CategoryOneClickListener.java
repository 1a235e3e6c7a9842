/*
 * Handles a tap on a first-level category. It marks the row selected in CategoryAdapter, then
 * rebuilds the second-level adapter's visible list from its full copy. Code 0 restores every
 * sub-entry. Any other code keeps only sub-entries with that code, preceded by one synthetic entry
 * with the same code and subCode -1.
 */
package com.cytanix.app.yuzhuang;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.struct.message.TextPayload;

final class CategoryOneClickListener implements AdapterView.OnItemClickListener {
	final CategoryPopup menu;

    CategoryOneClickListener(CategoryPopup menu) {
		this.menu = menu;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		menu.categoryAdapter.selected  = position;
		menu.categoryAdapter.notifyDataSetChanged();
		if (menu.subCategoryAdapter != null ) {
			SubCategoryAdapter adapter = menu.subCategoryAdapter;
			TextPayload payload = menu.categoryAdapter.getCategory(position);
			adapter.visibleItems.clear();
			// Code 0 is the entry CategoryPopup puts first in both lists, so the whole list is
			// shown again, including its own code-0 entry.
			if (payload.code == 0) {
				adapter.visibleItems.addAll(adapter.allItems);
			}else {
				TextPayload textPayload;
				for (int i = 0, size = adapter.allItems.size(); i < size; i++) {
					textPayload = adapter.allItems.get(i);
					if (textPayload.code == payload.code) {
						// The synthetic entry is added only before the first match, so a parent
						// with no matching sub-entries leaves the list empty; e.g. matches A and B
						// for code 3 give [synthetic(3,-1), A, B].
						if (adapter.visibleItems.size() == 0) {
							TextPayload allEntry = new TextPayload();
							allEntry.code = textPayload.code;
							allEntry.subCode = -1;
							allEntry.text = "全部";
							adapter.visibleItems.add(allEntry);
							adapter.visibleItems.add(textPayload);
						}else {
							adapter.visibleItems.add(textPayload);
						}
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

}
