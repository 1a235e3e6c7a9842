package com.cytanix.app.circle.circlehook.layout;

import android.content.Context;

import com.cytanix.app.circle.circlerank.detail.layout.CommentSection;

/** The likes and replies of a hook-circle post, shown as the circle's comment section. */
public class HookCommentLayout extends CommentSection {

	public HookCommentLayout(Context context) {
		super(context);
	}
}
