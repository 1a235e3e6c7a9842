/*
 * Two int codes plus trailing text, filled by TextPayloadParser.
 */
package com.cytanix.util.struct.message;

public final class TextPayload {

	public int code;
	public int subCode;
	public String text;
}
