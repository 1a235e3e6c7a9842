/*
 * ListView that adds check-box selection to any adapter. setAdapter wraps the adapter in
 * CheckedListAdapter, which gathers each row's MyCheckWidget and TextView children through the
 * collect methods here and styles them from checkedPositions.
 */
package com.cytanix.app.yuxin.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 支持选择的ListView
 * 
 */

public class BaseWidgetList extends ListView {

	/**
	 * Maps a position to its checked flag; created once in setAdapter and kept when the adapter
	 * changes.
	 */
	HashMap<Integer, Boolean> checkedPositions;
	private Context context;

	public BaseWidgetList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public BaseWidgetList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	final void collectCheckWidgets(ArrayList<MyCheckWidget> widget, View view, int index) {
		if (view instanceof MyCheckWidget) {
			widget.add((MyCheckWidget) view);
		}
		if (view instanceof ViewGroup) {

			for (int i = 0, count = ((ViewGroup) view).getChildCount(); i < count; i++) {
				collectCheckWidgets(widget, ((ViewGroup) view).getChildAt(i), index);
			}
		}
	}

	/**
	 * Follows only the last child at each level, so it yields at most one TextView per nesting
	 * depth.
	 */
	final void collectTextViews(ArrayList<TextView> textView, View view, int index) {
		while (true) {
			if (view instanceof TextView)
				textView.add((TextView) view);

			if (view instanceof ViewGroup) {

				int count = ((ViewGroup) view).getChildCount();
				view = ((ViewGroup) view).getChildAt(count - 1);

			} else
				break;

		}
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		// While a choice mode is active, clicks are swallowed, so selection goes only through the
		// check widgets.
		if (getChoiceMode() == ListView.CHOICE_MODE_NONE) {
			return super.performItemClick(view, position, id);
		}
		return false;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter != null)
			adapter = new CheckedListAdapter(this, adapter);
		if (checkedPositions == null)
			checkedPositions = new HashMap<Integer, Boolean>();
		super.setAdapter(adapter);
	}

	@Override
	public void setChoiceMode(int choiceMode) {
		super.setChoiceMode(choiceMode);
		// Rebinds the rows so the check widgets show or hide for the new mode.
		invalidateViews();
	}

}
