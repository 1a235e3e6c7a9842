package com.cytanix.app.net.model;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * A merchant (element) role of the user, as the role list (NetRequest type 2, tag 651) gives it.
 * Protocol choice: element code under tag 50, role under 739, expired when tag 788 is not 0.
 */
public class ElementRoleInfo {

	public long elementCode;
	public long elementRole;
	public boolean expired;

	public ElementRoleInfo(CytanixMap map) {
		elementCode = map.getLong(50);
		elementRole = map.getLong(739);
		expired = map.getLong(788) != 0;
	}
}
