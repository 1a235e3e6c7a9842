/*
 * Queries the award-friend content table for awarder code and name, filtered by the constructor's
 * selection and sorted by name, and turns each row into an AwardFriend. The loader keeps one list
 * and reuses it. loadFriends clears it, refills it, passes it through a HashSet and returns that
 * same list object, so a caller holding an earlier result sees it change on the next load or
 * clear().
 */
package com.cytanix.app.yuxin.award.a;

import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;
import java.util.HashSet;

public final class AwardFriendLoader {

	private ArrayList<AwardFriend> friends;
	private AppCore app;
	private String selection;
	
	public AwardFriendLoader(AppCore app, String selection) {
		this.app = app;
		this.selection = selection;
		this.friends = new ArrayList<AwardFriend>();
	}
	
	public final void clear() {
		this.friends.clear();
	}
	
	public final ArrayList<AwardFriend> loadFriends() {
		friends.clear();
		Cursor cr = null;
		try {
			Uri uri = QuanChats.AWardFriend.CONTENT_URI;
			String[] projection = { "lAwarderCode", "sAwarderName" };
			String sortOrder = "sAwarderName asc";
			// selection is a raw SQL where clause with no bound arguments; a null selection
			// returns every row of the table.
			cr = app.getContentResolver().query(uri, projection, selection, null, sortOrder);
			if (cr != null && cr.moveToFirst()) {
				do {
					AwardFriend friend = new AwardFriend();
					friend.productCode = cr.getLong(0);
					friend.productName = cr.getString(1);
					friends.add(friend);
				} while (cr.moveToNext());
			}
		} catch (Exception e) {
			String msg = "Exception:" + e;
		} finally {
			if (cr != null && !cr.isClosed()) cr.close();
		}
		// drop duplicate entries
		HashSet<AwardFriend> set = new HashSet<AwardFriend>(friends);
		friends.clear();
		friends.addAll(set);
		return friends;
	}
}
