/*
 * Orders ExtendedRecord objects by an 8-bit code taken from each record's timestamp field, with
 * the largest code first.
 */
package com.cytanix.app.message;

import com.cytanix.common.entity.BitFields;
import com.cytanix.util.struct.event.ExtendedRecord;

import java.util.Comparator;

final class MessageCodeComparator implements Comparator {
	final YuquanMessenger messenger;

	MessageCodeComparator(YuquanMessenger messenger) {
		this.messenger = messenger;
	}

	@Override
	public final int compare(Object first, Object second) {
        ExtendedRecord lhs = (ExtendedRecord) first;
        ExtendedRecord rhs = (ExtendedRecord) second;
        
        int code1 = BitFields.getBits8(lhs.timestamp);
        int code2 = BitFields.getBits8(rhs.timestamp);
        
        // Subtracting the first code from the second gives descending order: with codes 3 and 7,
        // compare returns 4, so the record with 7 sorts ahead.
        return code2 - code1;
    }
}
