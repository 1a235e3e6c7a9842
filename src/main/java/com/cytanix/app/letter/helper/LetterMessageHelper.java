package com.cytanix.app.letter.helper;

import cn.cytanix.nemo.util.base.BaseApp;

import com.cytanix.app.R;
import com.cytanix.app.letter.data.LetterItem;

/**
 * The text a letter row shows and the screen a letter kind opens. The kind is the letter code's
 * number, as each letter screen files its own kind (3 friends, 24 system, 33 service, ...).
 */
public final class LetterMessageHelper {

	private LetterMessageHelper() {
	}

	/** The letter screen of a kind, or null for a kind without one. */
	public static String getScreenClass(int kind) {
		String name;
		switch (kind) {
		case 3: name = "FriendMessageActivity"; break;
		case 4: name = "RecommandFriendMessageActivity"; break;
		case 5: name = "StoreMessageActivity"; break;
		case 7: name = "GamePoolMessageActivity"; break;
		case 12: name = "GameMessageActivity"; break;
		case 13: name = "GiftMessageActivity"; break;
		case 17: name = "ApplyGroupMessageActivity"; break;
		case 18: name = "RecommendGroupMessageActivity"; break;
		case 21: name = "CricleWorkMessageActivity"; break;
		case 24: name = "SystemMessageActivity"; break;
		case 31: name = "FoodMessageActivity"; break;
		case 32: name = "PayMessageActivity"; break;
		case 33: name = "RoomCustomerMessageActivity"; break;
		case 35: name = "HomeMessageActivity"; break;
		case 37: name = "BackStreetMessageActivity"; break;
		default: return null;
		}
		return "com.cytanix.app.letter.message." + name;
	}

	/** The row text of a letter: the title of its kind's letters. */
	public static String buildMessage(LetterItem item) {
		int res;
		switch (item.number) {
		case 3: res = R.string.string_friend_msg; break;
		case 4: res = R.string.string_recommandfriend_msg; break;
		case 5: res = R.string.string_store_msg; break;
		case 12: res = R.string.string_game_msg; break;
		case 13: res = R.string.string_gift_msg; break;
		case 17: res = R.string.string_applygroup_msg; break;
		case 18: res = R.string.string_recommandgroup_msg; break;
		case 24: res = R.string.string_system_msg; break;
		case 32: res = R.string.string_pay_msg; break;
		case 33: res = R.string.string_roomcustomer_msg; break;
		case 37: res = R.string.string_street_msg; break;
		default: return "";
		}
		return BaseApp.getApplication().getString(res);
	}
}
