package com.cytanix.app.awawds.msg;

/** A card offered for binding: its code, name, range (692), style (662) and level (1689). */
final class BindMember {

	final AwardMsgBindListActivity activity;
	long code;
	String cardName;
	long tagCode;
	long mask;
	long level;

	BindMember(AwardMsgBindListActivity activity) {
		this.activity = activity;
	}

	/** Shown by the card picker. */
	@Override
	public String toString() {
		return cardName != null && cardName.length() > 0 ? cardName : activity.buildMemberCode(tagCode, code);
	}
}
