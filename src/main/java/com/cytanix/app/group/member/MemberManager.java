package com.cytanix.app.group.member;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Holds the members of one group (maps: 48 code, 256 name, 662 role, -30462 join time) as the
 * member screens show them: by role (owner, admins, members), by join time, or filtered by name.
 * Every change goes to the listener.
 */
public class MemberManager {

	/** Gets the members to show; filtered is true for a search result. */
	public interface Listener {
		void onMembers(ArrayList<CytanixMap> members, boolean filtered);
	}

	private final long groupCode;
	private final Listener listener;
	private ArrayList<CytanixMap> members = new ArrayList<CytanixMap>();
	private boolean byTime;

	public MemberManager(Object context, long groupCode, Listener listener) {
		this.groupCode = groupCode;
		this.listener = listener;
	}

	public void setMembers(ArrayList<CytanixMap> list) {
		members = list == null ? new ArrayList<CytanixMap>() : new ArrayList<CytanixMap>(list);
		if (byTime) {
			sortByTime();
		} else {
			sortByDefault();
		}
	}

	public void sortByDefault() {
		byTime = false;
		Collections.sort(members, new Comparator<CytanixMap>() {
			public int compare(CytanixMap a, CytanixMap b) {
				return Long.compare(b.getLong(662), a.getLong(662));
			}
		});
		listener.onMembers(members, false);
	}

	public void sortByTime() {
		byTime = true;
		Collections.sort(members, new Comparator<CytanixMap>() {
			public int compare(CytanixMap a, CytanixMap b) {
				return Long.compare(a.getLong(-30462), b.getLong(-30462));
			}
		});
		listener.onMembers(members, false);
	}

	public void filter(String condition) {
		ArrayList<CytanixMap> found = new ArrayList<CytanixMap>();
		for (CytanixMap member : members) {
			String name = member.getString(256);
			if (condition != null && condition.length() > 0 && name != null && name.contains(condition)) {
				found.add(member);
			}
		}
		listener.onMembers(found, true);
	}

	/** Applies codes handed back by the invite or remove screen: a member already held leaves, a new code joins. */
	public void updateMembers(ArrayList codes) {
		for (Object o : codes) {
			long code = ((Number) o).longValue();
			CytanixMap held = null;
			for (CytanixMap member : members) {
				if (member.getLong(48) == code) {
					held = member;
				}
			}
			if (held != null) {
				members.remove(held);
			} else {
				CytanixMap member = new CytanixMap();
				member.put(48, code);
				member.put(662, 1L);
				member.put(-30462, System.currentTimeMillis() * 1000);
				members.add(member);
			}
		}
		listener.onMembers(members, false);
	}

	public long[] getMemberCodes() {
		if (members.isEmpty()) {
			return null;
		}
		long[] codes = new long[members.size()];
		for (int i = 0; i < codes.length; i++) {
			codes[i] = members.get(i).getLong(48);
		}
		return codes;
	}
}
