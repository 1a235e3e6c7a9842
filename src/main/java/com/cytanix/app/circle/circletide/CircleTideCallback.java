package com.cytanix.app.circle.circletide;

import com.cytanix.app.circle.circletide.model.TideReply;

/** Told by a tide post's rows when the user answers one of its comments (or the post). */
public interface CircleTideCallback {

	void onReply(TideReply reply);
}
