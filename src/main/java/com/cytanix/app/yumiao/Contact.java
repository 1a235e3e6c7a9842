/*
 * One SMS invite row built from a cursor row in SmsInviteAdapter.loadCursor, grouped there by its
 * initial. equals and hashCode compare every field, including the owning adapter. The HashSet pass
 * in loadCursor relies on them, so only rows identical in all fields collapse into one.
 */
package com.cytanix.app.yumiao;

@SuppressWarnings("synthetic-access")
final class Contact {

	final SmsInviteAdapter owner;
	String name;
	int friendState;
	String phone;
	/**
	 * Taken from the first char of letter in loadCursor; it is also the section key.
	 */
	char initial;
	long code;
	int readState;
	String letter;

	Contact(SmsInviteAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Contact other = (Contact) obj;
		if (!owner.equals(other.owner)) {
			return false;
		}
		if (initial != other.initial) {
			return false;
		}
		if (readState != other.readState) {
			return false;
		}
		if (friendState != other.friendState) {
			return false;
		}
		if (code != other.code) {
			return false;
		}
		if (letter == null) {
			if (other.letter != null) {
				return false;
			}
		} else if (!letter.equals(other.letter)) {
			return false;
		}
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		if (phone == null) {
			if (other.phone != null) {
				return false;
			}
		} else if (!phone.equals(other.phone)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + owner.hashCode();
		result = PRIME * result + initial;
		result = PRIME * result + readState;
		result = PRIME * result + friendState;
		// Folds the 64-bit code into an int by XORing its high and low halves; for code
		// 0x100000001 both halves are 1, so this adds 0.
		result = PRIME * result + (int) (code ^ (code >>> 32));
		result = PRIME * result + ((letter == null) ? 0 : letter.hashCode());
		result = PRIME * result + ((name == null) ? 0 : name.hashCode());
		result = PRIME * result + ((phone == null) ? 0 : phone.hashCode());
		return result;
	}

}
