/*
 * Top-level JSON object of the menu load, holding the list of entries.
 */
package com.cytanix.app.yuxin.family;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CytanixFamilyRes implements Serializable {

	@SerializedName("menus")
	public List<CytanixFamilyData> menus;
	
}
