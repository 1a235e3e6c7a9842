/*
 * Serializable holder for five string fields of a person entry, with one getter and setter per
 * field; setters store the value as given, null included, with no validation.
 */
package com.cytanix.util.struct.bundle2;

import java.io.Serializable;

public final class ExtraInfo implements Serializable {
	/**
	 * A fixed version id keeps earlier serialized instances readable as long as the field set
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/** 名字*/
	private String name;
	/** 地址*/
	private String address;
	/** 电话*/
	private String phone;
	/** 照片*/
	private String photo;
	/** 备注*/
	private String remark;
	
	public final String getRemark() {
		return remark;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final String getName() {
		return name;
	}
	
	public final void setAddress(String address) {
		this.address = address;
	}
	
	public final String getAddress() {
		return address;
	}
	
	public final void setPhone(String phone) {
		this.phone = phone;
	}
	
	public final String getPhone() {
		return phone;
	}
	
	public final void setPhoto(String photo) {
		this.photo = photo;
	}
	
	public final String getPhoto() {
		return photo;
	}
	
	public final void setRemark(String remark) {
		this.remark = remark;
	}
}
