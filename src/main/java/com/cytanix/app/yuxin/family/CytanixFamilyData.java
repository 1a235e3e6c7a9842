/*
 * One menu entry from the loaded JSON: its display text and target URL.
 */
package com.cytanix.app.yuxin.family;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CytanixFamilyData implements Serializable {

	@SerializedName("url")
	public String url;
	
	@SerializedName("menu")
	public String menu;
	
}
