package com.cytanix.app.friend.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * The search popup over a list screen: a text field and, under it, a list the screen fills.
 * It opens over the anchor (the screen's search bar); each edit of the text goes to onSearch.
 */
public abstract class SelectPopup extends PopupWindow {

	private final View anchor;
	private final EditText searchEt;
	private final ListView listView;

	public SelectPopup(Activity activity, View anchor) {
		super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		this.anchor = anchor;
		LinearLayout content = (LinearLayout) getContentView();
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		searchEt = new EditText(activity);
		searchEt.setSingleLine(true);
		content.addView(searchEt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		listView = new ListView(activity);
		listView.setScrollingCacheEnabled(false);
		content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		searchEt.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				onSearch(s.toString().trim());
			}
		});
	}

	/** The text of the search field changed to key (trimmed). */
	protected abstract void onSearch(String key);

	public void show() {
		showAsDropDown(anchor, 0, -anchor.getHeight());
	}

	public ListView getListView() {
		return listView;
	}
}
