package com.cytanix.app.circle.circlehook.layout;

import android.content.Context;

import com.cytanix.app.circle.circlerank.detail.layout.TextSection;

/** The words of a hook-circle post (a letter-bar or work-circle post), shown as the circle's text section. */
public class HookTextLayout extends TextSection {

	public HookTextLayout(Context context) {
		super(context);
	}
}
