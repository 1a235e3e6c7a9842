/*
 * Holds one user's profile, keyed by the serial given to the constructor. ProfileHeaderParser and
 * ProfileBodyParser fill disjoint sets of fields, so they can run in either order on one object;
 * nickname, tier, signature, email, phone and address are set by neither.
 */
package com.cytanix.util.struct.aa;

public final class Profile {

	public long userId;
	public String nickname;
	public byte tier;
	public short age;
	public short height;
	public byte status;
	public int lastLogin;
	public int loginCount;
	public int[] history;
	public int sessionCount;
	public int coinsA;
	public int coinsB;
	public long balance;
	public long credits;
	public short rank;
	public int points;
	public byte gender;
	public byte region;
	public int score;
	public int rating;
	public byte[] avatar;
	public byte flagA;
	public byte flagB;
	public byte flagC;
	public int[] codes;
	public int createdDay;
	public int updatedDay;
	public int visits;
	public String signature;
	public String email;
	public String phone;
	public String address;
	public long serial;

	public Profile(long serial) {
		this.serial = serial;
	}
}
