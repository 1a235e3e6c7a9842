/*
 * Carries group, code and param for one statistics query.
 */
package com.cytanix.app.nfacework.dropdown.sum;

public final class SumRequest {

	public long group = -1;
	public long code = -1;
	public int param = 0;
	public String text = "";
}
