package com.cytanix.util.struct.entity;

import java.io.Serializable;

/**
 * A merchant entity's profile as the entity sync and the local store fill it, keyed by code.
 */
public class EntityRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	public long code;
	public String name;
	public String businessName;
	public String alias;
	public String sign;
	public String desc;
	public String description;
	public String remark;
	public String phone;
	public String address;
	public String url;
	public String wallUrl;
	public String introUrl;
	public String website;
	public byte color;
	public int industry;
	public int level;
	public short version;
	public long productCode;
	public long paperCode;
	public long longitude;
	public long latitude;
	public long locationX;
	public long locationY;
	public int[] assortmentTypes;
	public int[] assortmentSubs;
	public int[] assortTypes;
	public int[] assortSubTypes;
	public int[] assortmentIds;
	public int[] assortmentVersions;
	public int[] labels;
	public int[] assortments;

	public EntityRequest(long code) {
		this.code = code;
	}
}
