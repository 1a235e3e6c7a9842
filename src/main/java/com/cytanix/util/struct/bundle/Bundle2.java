/*
 * Serializable holder that groups a header, a message structure, an extended record and raw bytes
 * in public fields that callers assign directly.
 */
package com.cytanix.util.struct.bundle;

import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.struct.packet.FlagInfo;

import java.io.Serializable;

public final class Bundle2 implements Serializable {
    private static final long serialVersionUID = -6481875381821995701L;

	public FlagInfo header;
	public MessageStruct info;
	public ExtendedRecord extra;
	public byte[] data;

}
