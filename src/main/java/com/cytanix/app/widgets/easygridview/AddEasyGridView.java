package com.cytanix.app.widgets.easygridview;

import android.content.Context;
import android.util.AttributeSet;

import com.cytanix.util.widget.easygridview.ItemSelectionListener;

/**
 * The picture grid with an "add" cell of the engine-side (N) screens: the same view as
 * com.cytanix.util.widget.easygridview.AddEasyGridView, under the names those screens call.
 * The listener hears the add cell (onSelectionCleared), a picture tap (onItemDeselected) and a
 * delete (onItemSelected).
 */
public class AddEasyGridView extends com.cytanix.util.widget.easygridview.AddEasyGridView {

	/** What the grid shows, as the caller sets it (1: pictures of a scan result). */
	int contentType;

	public AddEasyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxCount(int count) {
		setMaxDataSize(count);
	}

	public void setAddResource(int resourceID) {
		setAddImage(resourceID);
	}

	public void setAddImageResource(int resourceID) {
		setAddImage(resourceID);
	}

	public void setItemWidth(int width) {
		setImageWidth(width);
	}

	public void setItemHeight(int height) {
		setImageHeight(height);
	}

	public void setContentType(int type) {
		contentType = type;
	}

	public void setCallback(ItemSelectionListener listener) {
		setHandleGridView(listener);
	}

	public void setListener(ItemSelectionListener listener) {
		setHandleGridView(listener);
	}

	public void setGridListener(ItemSelectionListener listener) {
		setHandleGridView(listener);
	}

	public void setOnAddListener(ItemSelectionListener listener) {
		setHandleGridView(listener);
	}

	public void setOnAddClickListener(ItemSelectionListener listener) {
		setHandleGridView(listener);
	}

	public void setOnGridItemClickListener(ItemSelectionListener listener) {
		setHandleGridView(listener);
	}
}
