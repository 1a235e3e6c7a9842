package com.cytanix.util.data;

import static org.junit.Assert.assertEquals;

import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.FishBarProvider;
import com.cytanix.util.provider.QuanChatsProvider;
import com.cytanix.util.struct.protocol.ClubMember;
import com.cytanix.util.struct.protocol.Pod;
import com.cytanix.util.widget.utils.AppCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The fish-club screens read what ClubDao keeps: members per club and type, the club's
 * ticket groups, and the sync times per request type.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubDaoTest {

	private AppCore app;

	@Before
	public void setUp() {
		app = (AppCore) RuntimeEnvironment.getApplication();
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", 2001L);
		BaseProvider.notifyChanged(app, "com.cytanix.app");
		Robolectric.setupContentProvider(FishBarProvider.class, "com.cytanix.util.provider.tables.FishBarInfo");
		Robolectric.setupContentProvider(QuanChatsProvider.class, "com.cytanix.util.provider.tables.QuanChats");
	}

	private static ClubMember member(long club, long code, int type) {
		ClubMember m = new ClubMember();
		m.createCode = club;
		m.code = code;
		m.memberType = type;
		return m;
	}

	@Test
	public void membersAreKeptPerClubAndType() {
		ClubDao.saveMember(app, member(7L, 70L, 3));
		ClubDao.saveMember(app, member(7L, 71L, 1));
		ClubDao.saveMember(app, member(7L, 71L, 2));	// same member of the same club: updated
		ClubDao.saveMember(app, member(8L, 71L, 1));

		ArrayList<ClubMember> admins = new ArrayList<ClubMember>();
		ClubDao.loadMembersByType(app, 2, 7L, admins);
		assertEquals(1, admins.size());
		assertEquals(71L, admins.get(0).code);
		assertEquals(1, ClubDao.getMemberType(app, 8L, 71L));
		assertEquals(-1, ClubDao.getMemberType(app, 8L, 70L));

		ClubDao.deleteMembersByType(app, 7L, 3);
		assertEquals(-1, ClubDao.getMemberType(app, 7L, 70L));
		assertEquals(2, ClubDao.getMemberType(app, 7L, 71L));
	}

	@Test
	public void ticketGroupsAreKeyedOnTheirCode() {
		Pod a = new Pod();
		a.code = 500L;
		a.clubCode = 7L;
		a.ticketClass = 2;
		ClubDao.saveTicketGroup(app, a);
		a.ticketClass = 4;
		ClubDao.saveTicketGroup(app, a);
		Pod b = new Pod();
		b.code = 501L;
		b.clubCode = 7L;
		b.ticketClass = 1;
		b.ticketFlag = 1;
		ClubDao.saveTicketGroup(app, b);

		ArrayList<Pod> groups = new ArrayList<Pod>();
		ClubDao.loadTicketGroups(app, 7L, groups);
		assertEquals(2, groups.size());
		assertEquals(4, groups.get(0).ticketClass);
		assertEquals(1, groups.get(1).ticketFlag);
		assertEquals(4, ClubDao.getTicketClass(app, 500L));
		assertEquals(0, ClubDao.getTicketClass(app, 999L));
	}

	@Test
	public void syncTimesArePerTypeAndClub() {
		ClubDao.saveLastTime(app, 170, 1000, 7L);
		ClubDao.saveLastTime(app, 170, 1200, 7L);
		ClubDao.saveLastTime(app, 174, 300, 7L);
		ClubDao.saveLastTime(app, 170, 50, 8L);
		assertEquals(1200, ClubDao.getLastTime(app, 170L, 7L));
		assertEquals(0, ClubDao.getLastTime(app, 172L, 7L));

		ClubDao.resetLastTime(app, 7L);
		assertEquals(0, ClubDao.getLastTime(app, 170L, 7L));
		assertEquals(0, ClubDao.getLastTime(app, 174L, 7L));
		assertEquals(50, ClubDao.getLastTime(app, 170L, 8L));
	}
}
