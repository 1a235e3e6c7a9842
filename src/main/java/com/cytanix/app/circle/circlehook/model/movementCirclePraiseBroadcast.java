package com.cytanix.app.circle.circlehook.model;

import java.io.Serializable;

/** A post's praise state: 1 when the user praised it. */
public class movementCirclePraiseBroadcast implements Serializable {

	private static final long serialVersionUID = 1L;

	public int praised;
}
