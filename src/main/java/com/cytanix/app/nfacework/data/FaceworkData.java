/*
 * Plain holder of a level, a name, and tag and member lists that start empty.
 */
package com.cytanix.app.nfacework.data;

import java.util.ArrayList;

public final class FaceworkData {

	public int level;
	public String name;
	public ArrayList<String> tags = new ArrayList<String>();
	public ArrayList<String> members = new ArrayList<String>();
	
}
