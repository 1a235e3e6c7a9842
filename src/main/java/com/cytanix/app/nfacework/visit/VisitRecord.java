/*
 * Serializable record of a visit: the workbook key, main group, latest member, title, remark and
 * id lists, plus a helper that splits a bit mask into its set powers of two.
 */
package com.cytanix.app.nfacework.visit;

import java.io.Serializable;
import java.util.ArrayList;

public final class VisitRecord implements Serializable {

	private static final long serialVersionUID = 2001L;

	// 工作簿key
	public long id;
	// 主群GroupID
	public long groupId;
	// 最新一次下访人
	public long memberId;
	public String title;
	public String remark;

	public ArrayList<Integer> bits;
	public long[] ids;

	/**
	 * @param flags 位掩码
	 * @return flags中每个置位对应的2的幂，从低位到高位
	 */
	public static final ArrayList<Integer> toBitPositions(int flags) {
		ArrayList<Integer> bitPositions = new ArrayList<Integer>();
		// 反转字符串，使下标i对应第i位
		String binary = new StringBuffer(Integer.toBinaryString(flags)).reverse().toString();
		// Flags 10 is binary "1010", which reverses to "0101", so the result is [2, 8]; flags 0
		// gives "0" and an empty list.
		int flagLength = binary.length();
		for(int i=0; i<flagLength; i++) {
			if(binary.charAt(i) == '1') {
				bitPositions.add((int)Math.pow(2, i));
			}
		}
		return bitPositions;
	}

}
