/*
 * Loads friend rows from the content provider into FriendItem2 objects and merges each with the
 * host's DetailInfo for that code. It then sorts them by initials, marks letter headers and
 * publishes the list to the listener through PublishFriendsTask. Friends with no cached profile
 * content are queued in pendingIds. PendingFriendLoader drains them, restarts refreshTask when
 * profiles appear and moves still-missing ids to loadingIds for FriendLoadCheck. setFilter and
 * refresh both restart refreshTask.
 */
package com.cytanix.util.yuyou.select;

import android.database.Cursor;

import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;

import java.util.ArrayList;
import java.util.Collections;

public final class FriendSelector implements ControlAction {
	
	AppCore host;
	VoidCallback listener;

	private String filter;
	
	RunControlHelper refreshTask;
	/**
	 * Working list built by execute and emptied when it is published into visible.
	 */
	ArrayList<FriendItem2> loaded;
	private String selection;
	ArrayList<FriendItem2> visible;
	
	/**
	 * Ids whose profile content was blank during the last execute.
	 */
	ArrayList<Long> pendingIds;
	/**
	 * Ids that PendingFriendLoader found still blank, consumed by FriendLoadCheck.
	 */
	ArrayList<Long> loadingIds;
	private RunControlHelper loadTask;
	/**
	 * Package-private so PendingFriendLoader can create it. It stays null until first needed.
	 */
	RunControlHelper countTask;

	public FriendSelector(AppCore host, String selection, VoidCallback l) {
		this.host = host;
		this.selection = selection;
		this.listener = l;
		
		refreshTask = new RunControlHelper(host, this);
		loaded = new ArrayList<FriendItem2>();
		
		visible = new ArrayList<FriendItem2>();
		pendingIds = new ArrayList<Long>();
		loadingIds = new ArrayList<Long>();
	}
	
	public void clear() {
		refreshTask.stop();
		if (loadTask != null) {
			loadTask.stop();
		}
		if (countTask != null) {
			countTask.stop();
		}
		
		loaded.clear();
		pendingIds.clear();
		loadingIds.clear();
		visible.clear();
	}
	
	public ArrayList<FriendItem2> getVisible() {
		return visible;
	}
	
	@Override
	public void execute() {
		loaded.clear();
		// pendingIds is reset on each pass, so it holds only this query's blank profiles.
		pendingIds.clear();
		
		Cursor cursor = null;
		String[] projection = new String[]{"lCode", "strNote", "strNotoThumbName"};
		try {
			cursor = host.getContentResolver().query(Friends.RecordFriend.CONTENT_URI,
					projection, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					FriendItem2 item = new FriendItem2(this);
					item.productCode = cursor.getLong(0);
					DetailInfo detailInfo = host.getOrCreateDetailInfo(item.productCode);
					String lastName;
					String lastLetter;
					// Fallback name and letter come from the profile. With no profile, they are
					// the code as text and '#', and the code is queued.
					if (StringHelper.isBlank(detailInfo.content)) {
						lastName = item.productCode + "";
						lastLetter = "#";
						pendingIds.add(item.productCode);
					} else {
						lastName = detailInfo.content;
						lastLetter = detailInfo.footer;
					}
					
					// A null visible flag leaves item.enabled at its ProductInfo default.
					if (detailInfo.visible != null) {
						item.enabled = detailInfo.visible;
					}
					
					String name = cursor.getString(1);
					String nameLetter = cursor.getString(2);
					// The note columns are written back into the DetailInfo, and enabled is set to
					// true. RoomMemberSelector checks that flag for null.
					detailInfo.title = name;
					detailInfo.subtitle = nameLetter;
					detailInfo.enabled = true;
					
					// A non-blank note wins over the profile name. For example, note "Bob" with
					// letter "b" replaces the profile content as name and key.
					if (StringHelper.isBlank(name)) {
						item.productName = lastName;
						item.alternateName = lastLetter;
					} else {
						item.productName = name;
						item.alternateName = nameLetter;
					}
					
					// A missing initial is derived from whichever display name was chosen.
					if (StringHelper.isBlank(item.alternateName)) {
						item.alternateName = DateUtils.getPinyinInitial(item.productName);
					}
					// letter is the first character of alternateName, and it is what header
					// marking groups on.
					item.letter = item.alternateName.charAt(0) + "";
					
					loaded.add(item);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String tag = "setTempList:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// Sorting needs at least two items.
		if (loaded.size() > 1) {
			Collections.sort(loaded, new FriendComparator(this));
		}
		
		String lastLetter = null;
		// The list is sorted, so equal letters are adjacent, and only the first of each run gets
		// header set.
		for (FriendItem2 tmp : loaded) {
			if (lastLetter != null && lastLetter.equals(tmp.letter)) {
				continue;
			}
			lastLetter = tmp.letter;
			tmp.header = true;
		}
		
		// The pending loader is created lazily and started only when some profile was blank.
		if (pendingIds.size() > 0) {
			if (loadTask == null) {
				loadTask = new RunControlHelper(host, new PendingFriendLoader(this));
			}
			loadTask.start();
		}
		
		// The filter is applied after header marking, and a copy of the filter string is passed.
		if (!StringHelper.isBlank(filter)) {
			filterBy(new String(filter));
		}
		// Publishing is posted through the refresh helper's handler, and PublishFriendsTask swaps
		// the list and notifies the listener.
		refreshTask.getHandler().post(new PublishFriendsTask(this));
	}
	
	public void refresh() {
		refreshTask.start();
	}
	
	/**
	 * Stores the filter and restarts the refresh so execute reapplies it.
	 */
	public void setFilter(String filter) {
		this.filter = filter;
		refreshTask.start();
	}
	
	/**
	 * Keeps the items whose productName contains the filter as a case-sensitive substring, then
	 * refills loaded in place.
	 */
	private void filterBy(String filter) {
		ArrayList<FriendItem2> newList = new ArrayList<FriendItem2>();
		for (FriendItem2 tmpItem : loaded) {
			if (tmpItem.productName != null && tmpItem.productName.contains(filter)) {
				newList.add(tmpItem);
			}
		}
		loaded.clear();
		loaded.addAll(newList);
		newList.clear();
	}

}
