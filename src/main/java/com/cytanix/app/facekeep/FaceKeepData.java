/*
 * Plain holder for a label, a kind code and a timestamp.
 */
package com.cytanix.app.facekeep;

public final class FaceKeepData {

	public String label;
	public int kind;
	public long timestamp;

}
