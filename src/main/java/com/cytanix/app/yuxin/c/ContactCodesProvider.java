package com.cytanix.app.yuxin.c;

import java.util.List;

/**
 * Supplies the group codes whose member names get refreshed. It is called from a background
 * thread.
 */
public interface ContactCodesProvider {
	public List<Long> getContactCodes();
}
