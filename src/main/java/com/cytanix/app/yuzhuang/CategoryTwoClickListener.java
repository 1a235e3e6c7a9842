/*
 * Handles a tap in the second-level column: it closes the popup, builds a label for the chosen
 * entry and passes the entry's code, subCode and that label to the CategorySelectListener.
 */
package com.cytanix.app.yuzhuang;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.struct.message.TextPayload;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class CategoryTwoClickListener implements AdapterView.OnItemClickListener {
	final CategoryPopup menu;
    final ArrayList category1;

    final CategorySelectListener listener;

    CategoryTwoClickListener(CategoryPopup menu, 
                             ArrayList category1, CategorySelectListener listener) {
		this.menu = menu;
		this.category1 = category1;
		this.listener = listener;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		menu.popup.dismiss();
		TextPayload payload = menu.subCategoryAdapter.getCategory(position);
		String text;
		// For a non-zero code, the label is parent text, a dash and child text when a first-level
		// entry with the same code has non-blank text; otherwise it is just the child's text. E.g.
		// parent "A" and child "B" give "A-B". Code 0 uses a fixed label.
		if (payload.code != 0) {
			text = payload.text;
			TextPayload parentCategory;
			for (Object entry : category1) {
				parentCategory = (TextPayload) entry;
				if (parentCategory.code == payload.code) {
					if (!StringHelper.isBlank(parentCategory.text)) {
						text = parentCategory.text + "-" + payload.text;
					}
					break;
				}
			}
		} else {
			text = "全部分类";
		}
		listener.onCategorySelected(payload.code, payload.subCode,text);
	}
}
