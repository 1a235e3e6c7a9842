package com.cytanix.app.net.bean;

import java.io.Serializable;

/** One paper of an entity that can be pushed with a net (a row of the local EntityPaper table). */
public class PushPaper implements Serializable {

	public long paperCode;
	public String title;
}
