/*
 * Serializes an Account into a 44-byte buffer: the name and the password hash, each followed by
 * padding sized from its length up to 15, then server id, type, flag and the six key bytes.
 */
package com.cytanix.util.struct.player;

import com.cytanix.util.struct.encode.ByteWriter;

public final class AccountWriter extends ByteWriter {
	
	/** 编码帐号结构
	 * @return 帐号结构的byte数组 (总共44字节)  */
	public final byte[] encodeAccount(Object info) {
		if (info != null) {
			allocate(44);
			Account ainfo = (Account) info;
			writeString(ainfo.accountName);
			// Padding is sized with String.length(), so "abc" gets 12 filler bytes and a name of
			// 15 or more gets none; the name must be non-null because length() is called on it.
			if (ainfo.accountName.length() < 15) {
				writeBytes(null, 15 - ainfo.accountName.length());
			}
			writeString(ainfo.passwordHash);
			if (ainfo.passwordHash.length() < 15) {
				writeBytes(null, 15 - ainfo.passwordHash.length());
			}
			writeInt(ainfo.serverId);
			writeByte(ainfo.type);
			writeByte(ainfo.flag);
			writeBytes(ainfo.key, 6);
			return this.buffer;
		}
		return null;
	}

}
