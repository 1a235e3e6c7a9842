/*
 * Orders message maps for sorting: pending outgoing messages go last, ordered by _id, and all
 * others go by the digits of their date. Any failure while reading or parsing fields makes the
 * pair compare as equal.
 */
package com.cytanix.util.chat;

import com.cytanix.common.widget.adapter.AbstractEasyMap;

import java.util.Comparator;

/**
 * 排序 比较器，用于消息 按照时间先后排序
 */
public final class MessageComparator implements Comparator {

	public MessageComparator() {
		
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		// The casts are outside the catch below, so an argument that is not an AbstractEasyMap
		// throws ClassCastException to the caller.
		return compare((AbstractEasyMap) o1, (AbstractEasyMap) o2);
	}

	/**
	 * <pre>
	 * 13位messageCode、isSend为1且state不为0的消息排在其余消息之后，彼此按id比较，id小的在前；
	 * 其余按日期比较
	 * </pre>
	 */
	private static int compare(AbstractEasyMap m1, AbstractEasyMap m2) {
		int ret = 1;
		try {
			// A null messageCode, isSend or state throws in the checks below, and the catch then
			// makes the result 0.
			String messsageCode1 = m1.getString("messageCode");
			String messsageCode2 = m2.getString("messageCode");

			String isSend1 = m1.getString("isSend");
			String isSend2 = m2.getString("isSend");

			String state1 = m1.getString("state");
			String state2 = m2.getString("state");

			// Messages with a 13-character messageCode, isSend 1 and a state other than 0 sort
			// after all others and are compared with each other by _id.
			boolean pending1 = messsageCode1.length() == 13 && isSend1.equals("1") && !state1.equals("0");
			boolean pending2 = messsageCode2.length() == 13 && isSend2.equals("1") && !state2.equals("0");
			if (pending1 != pending2) {
				ret = pending1 ? 1 : -1;
			} else if (pending1) {
				int id1 = Integer.parseInt(m1.getString("_id"));
				int id2 = Integer.parseInt(m2.getString("_id"));
				if (id1 > id2) {
					ret = 1;
				} else if (id1 < id2) {
					ret = -1;
				} else {
					ret = 0;
				}
			} else {
				String date1 = m1.getString("date");
				String date2 = m2.getString("date");
				if (date1 == null && date2 == null) {
					ret = 0;
				} else if (date1 == null) {
					ret = -1;
				} else if (date2 == null) {
					ret = 1;
				} else {
					// Every non-digit is stripped and the rest is compared as a number, so 10:05
					// becomes 1005; text with no digits, or with more digits than a long holds,
					// makes parseLong throw and the pair compare as 0.
					String digits1 = date1.replaceAll("[^\\d]*", "");
					String digits2 = date2.replaceAll("[^\\d]*", "");
					long time1 = Long.parseLong(digits1);
					long time2 = Long.parseLong(digits2);
					if (time1 > time2) {
						ret = 1;
					} else if (time1 < time2) {
						ret = -1;
					} else {
						ret = 0;
					}
				}
			}
		} catch (Exception e) {
			{
				String test = "Exception:" + e;
				
			}
			ret = 0;
		}
		return ret;
	}
}
