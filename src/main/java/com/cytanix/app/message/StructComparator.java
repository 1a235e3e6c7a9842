/*
 * Orders ExtendedRecord objects by the value BitFields.getBits8 extracts from each timestamp,
 * largest first. For example, 3 for lhs and 7 for rhs gives 4, which places rhs ahead.
 */
package com.cytanix.app.message;

import com.cytanix.common.entity.BitFields;
import com.cytanix.util.struct.event.ExtendedRecord;

import java.util.Comparator;

final class StructComparator implements Comparator {
	
	final MessageOperation owner;
	
	StructComparator(MessageOperation messageOperation) {
		owner = messageOperation;
	}
	
	@Override
	public final int compare(Object lhs, Object rhs) {

		int result = 0;

		ExtendedRecord l = (ExtendedRecord) lhs;
		ExtendedRecord r = (ExtendedRecord) rhs;
		int Rt = BitFields.getBits8(l.timestamp);
		int Lt = BitFields.getBits8(r.timestamp);
		result = Lt - Rt;

		return result;
	}
}
