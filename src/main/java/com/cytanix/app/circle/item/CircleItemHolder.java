package com.cytanix.app.circle.item;

import android.view.View;

/** The four parts of a circle post's view: author and time, content, likes and replies count, replies. */
public class CircleItemHolder {
	public View headView;
	public View bodyView;
	public View actionView;
	public View tailView;
}
