/*
 * Serializable record of a named location holding its address and its created, updated and expiry
 * times as long values.
 */
package com.cytanix.common.bdmap.model;

import java.io.Serializable;

public final class CachedLocation implements Serializable {
	private static final long serialVersionUID = 999999999L;
	private String title;
	private long createdTime;
	private long updatedTime;
	private long expireTime;
	private String address;

	/**
	 * Leaves every field null or zero; values are set only through the five-argument constructor,
	 * because the class has no setters.
	 */
	public CachedLocation() {
	}

	public CachedLocation(String title, long ct, long ut, long et, String address) {
		this.title = title;
		this.createdTime = ct;
		this.updatedTime = ut;
		this.expireTime = et;
		this.address = address;
	}
	
	public final String getAddress() {
		return this.address;
	}

	public final String getTitle() {
		return this.title;
	}

	public final long getCreatedTime() {
		return this.createdTime;
	}

	public final long getUpdatedTime() {
		return this.updatedTime;
	}

	public final long getExpireTime() {
		return this.expireTime;
	}
}
