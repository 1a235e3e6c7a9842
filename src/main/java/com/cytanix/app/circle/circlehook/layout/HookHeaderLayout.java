package com.cytanix.app.circle.circlehook.layout;

import android.content.Context;

import com.cytanix.app.circle.circlerank.detail.layout.HeaderSection;

/** The author and time of a hook-circle post, shown as the circle's header section. */
public class HookHeaderLayout extends HeaderSection {

	public HookHeaderLayout(Context context) {
		super(context);
	}
}
