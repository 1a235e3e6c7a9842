package com.cytanix.app.circle.circlehook.model;

import java.io.Serializable;

/** A circle post's like state as its hook: 1 when the user liked it. */
public class CircleLikeHook implements Serializable {

	private static final long serialVersionUID = 1L;

	public int selfLiked;
}
