/*
 * Resolves a display name for a friend id, using the caller's map, keyed by the id's decimal
 * string, as a cache in front of FriendDataHelper.
 */
package com.cytanix.util.struct.player;

import android.content.Context;
import android.text.TextUtils;

import com.cytanix.util.data.FriendDataHelper;

import java.util.HashMap;

public final class PlayerName {

	public long playerId = 0;
	public String name = null;
	public int state = -1;
	public int[] relatedIds = null;
	public int rankIndex = -1;
	public int slotIndex = -1;
	public int typeIndex = -1;
	public String textH = null;
	public String textI = null;
	public String textJ = null;
	public int imageModel = -1;

	public static String getPlayerName(Context context, long FRIENDID, HashMap<String, PlayerName> mapOfNames) {
		// 已经保存着的就不再请求
		PlayerName playerName = null;
		if (mapOfNames != null)
			playerName = mapOfNames.get(Long.toString(FRIENDID));
		String name = null;
		if (playerName != null && playerName.name != null) {
			name = playerName.name;
		} else {
			name = FriendDataHelper.getPlayerDisplayName(context, FRIENDID);
			// A null or empty lookup returns the id as text and caches nothing, so the next call
			// asks FriendDataHelper again.
			if (TextUtils.isEmpty(name)) {
				name = String.valueOf(FRIENDID);
			} else {
				// An entry whose name was null is reused and filled in place rather than replaced.
				if (playerName == null)
					playerName = new PlayerName();
				playerName.name = name;
				playerName.playerId = FRIENDID;
				if (mapOfNames != null)
					mapOfNames.put(Long.toString(FRIENDID), playerName);
			}
		}
		return name;
	}
}
