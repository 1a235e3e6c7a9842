/*
 * Fills TowerActivity's page lists. Guild entries from EntityDao come first, then friend entries
 * from FriendDataHelper. Both go into friendItems, and into towerItems only in mode 0, where the
 * pager is then set up from onResult.
 */
package com.cytanix.app.tower;

import java.util.ArrayList;

import com.cytanix.util.data.EntityDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.profile.Profile;
import com.cytanix.util.struct.game.Stamp;
import com.cytanix.util.widget.utils.NetCallback;

final class TowerLoadPageTask implements NetCallback {

	final TowerActivity activity;
	final int mode;
	
	TowerLoadPageTask(TowerActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}
	
	@Override
	public Object request() {
		Profile profile = new Profile();
		profile.timeStamp = activity.playerCode;
		// Puts a fresh profile for the player into levelMap before friends are loaded, so the
		// player's own code has an entry; any earlier entry for that code is replaced.
		activity.levelMap.put(activity.playerCode, profile);
		
		ArrayList<Stamp> friendList = FriendDataHelper.loadFriendEntries(activity.application, activity.levelMap, activity.playerCode);
		ArrayList<Stamp> nationalList = EntityDao.loadFriendList(activity.application, activity.guildMap);
		// defaultPosition is the index of the first friend entry after the guild entries: 3 guild
		// entries give 3, and none gives -1.
		activity.defaultPosition = nationalList.size() == 0 ? -1 : nationalList.size();
		
		activity.friendItems.addAll(nationalList);
		activity.friendItems.addAll(friendList);
		if (mode == 0) 
		{
			activity.towerItems.addAll(nationalList);
			activity.towerItems.addAll(friendList);
		}
		
		// The non-null result lets the caller-0 branch set up the pager.
		return 0;
	}
	
	@Override
	public void onResult(int caller, Object result) {
		if (caller == 1) 
		{
			// Caller 1 repeats the whole load only when towerItems has no entries, so a load that
			// already filled it is not redone. The pager is set up only in mode 0.
			if (activity.towerItems == null || activity.towerItems.size() <= 0) 
			{
				Profile profile = new Profile();
				profile.timeStamp = activity.playerCode;
				activity.levelMap.put(activity.playerCode, profile);
				ArrayList<Stamp> friendList = FriendDataHelper.loadFriendEntries(activity.application, activity.levelMap, activity.playerCode);
				ArrayList<Stamp> nationalList = EntityDao.loadFriendList(activity.application, activity.guildMap);
				activity.defaultPosition = nationalList.size() == 0 ? -1 : nationalList.size();
				
				activity.friendItems.addAll(nationalList);
				activity.friendItems.addAll(friendList);
				if (mode == 0) 
				{
					activity.towerItems.addAll(nationalList);
					activity.towerItems.addAll(friendList);
					
					activity.setupPager();
				}
			}
		}
		else 
		{
			if (caller == 0) 
			{
				if (result != null && mode == 0) 
				{
					activity.setupPager();
				}
			}
		}
	}
}
