package com.cytanix.app.widgets.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.cytanix.nemo.util.ToastUtil;

import java.util.ArrayList;

/**
 * Tags laid out in wrapping rows (the layout of util.views.MultipleTextView) that the user can
 * select, up to a maximum; each tag shows its toString().
 */
public class MultipleTextView extends com.cytanix.util.views.MultipleTextView implements View.OnClickListener {

	private ArrayList tags = new ArrayList();
	private final ArrayList selected = new ArrayList();
	private int maxSelection = Integer.MAX_VALUE;
	private boolean selectable;

	public MultipleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxSelection(int maxSelection) {
		this.maxSelection = maxSelection;
	}

	/** Shows the tags anew; earlier selections are dropped. */
	public void setTags(ArrayList tags, boolean selectable) {
		this.tags = tags;
		this.selectable = selectable;
		selected.clear();
		removeAllViews();
		ArrayList<String> names = new ArrayList<String>();
		for (Object tag : tags) {
			names.add(String.valueOf(tag));
		}
		addTexts(names);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(this);
		}
	}

	public void setTagsEnabled(boolean enabled) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setEnabled(enabled);
		}
	}

	/** The selected tags, in the order they were selected. */
	public ArrayList getSelectedTags() {
		return new ArrayList(selected);
	}

	@Override
	public void onClick(View v) {
		if (!selectable) {
			return;
		}
		Object tag = tags.get((Integer) v.getTag());
		if (v.isSelected()) {
			v.setSelected(false);
			selected.remove(tag);
		} else if (selected.size() >= maxSelection) {
			ToastUtil.toast("最多选择" + maxSelection + "个");
		} else {
			v.setSelected(true);
			selected.add(tag);
		}
	}
}
