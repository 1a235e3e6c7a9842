package com.cytanix.app.group.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.friend.detail.FriendDetailActivity;
import com.cytanix.app.group.member.GroupMemberListActivity;
import com.cytanix.app.group.select.GroupAddAdminActivity;
import com.cytanix.app.group.select.GroupAdminActivity;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A group's detail (job 'groupmanage'; nothing in the tree opens it, so a plain intent), its member list and admins, and its sponsor. */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailGeneralActivityTest {

	/** A group of room type 1, the type that has a sponsor. */
	private static final long GROUP = (1L << 53) | 5301L;

	private final List<Integer> ins = new ArrayList<Integer>();
	private final List<CytanixMap> sent = new ArrayList<CytanixMap>();
	private final List<Object> callbacks = new ArrayList<Object>();
	private Object realLoader;

	private static Field loaderField() throws Exception {
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		return loader;
	}

	@Before
	public void recordEngine() throws Exception {
		realLoader = loaderField().get(null);
		loaderField().set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				ins.add(cmd);
				sent.add(params);
				callbacks.add(callback);
			}
		});
	}

	@After
	public void restoreEngine() throws Exception {
		loaderField().set(null, realLoader);
	}

	/** Answers the last request sent with this instruction. */
	private CytanixMap answer(int cmd, CytanixMap reply) {
		int at = ins.lastIndexOf(cmd);
		assertTrue("no " + cmd, at >= 0);
		((EngineCallback) callbacks.get(at)).callbackProcess(0, new CytanixMap(reply.toByteArray()));
		ShadowLooper.idleMainLooper();
		return sent.get(at);
	}

	private static Button button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button b = button(((ViewGroup) view).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	private static CytanixMap member(long code, String name, long role) {
		CytanixMap m = new CytanixMap();
		m.put(48, code);
		m.put(256, name);
		m.put(662, role);
		return m;
	}

	private static CytanixMap members(CytanixMap... list) {
		ArrayList<CytanixMap> maps = new ArrayList<CytanixMap>();
		for (CytanixMap m : list) {
			maps.add(m);
		}
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(2049, maps);
		return reply;
	}

	@Test
	public void ownerSeesMembersManagesThemAndSetsASponsor() {
		GroupDetailGeneralActivity detail = Robolectric.buildActivity(GroupDetailGeneralActivity.class, new Intent()
				.putExtra("groupCode", GROUP).putExtra("token", 77L).putExtra("role", 3L)).setup().get();
		CytanixMap reply = members(member(5302L, "amy", 2L), member(5303L, "bo", 1L));
		reply.put(257, "渔友群");
		assertEquals(GROUP, answer(262159, reply).getLong(2048));
		assertEquals("渔友群", ((TextView) detail.findViewById(R.id.group_name_tv)).getText().toString());
		// Two members, then the owner's add and remove cells.
		assertEquals(4, ((GridView) detail.findViewById(R.id.member_gv)).getAdapter().getCount());

		// The member list: loaded, sorted by role, and a member removed from his row.
		detail.findViewById(R.id.group_member_llyt).performClick();
		Intent open = shadowOf(detail).getNextStartedActivity();
		assertEquals(GroupMemberListActivity.class.getName(), open.getComponent().getClassName());
		GroupMemberListActivity list = Robolectric.buildActivity(GroupMemberListActivity.class, open).setup().get();
		answer(262159, members(member(5303L, "bo", 1L), member(5302L, "amy", 2L)));
		ListView rows = (ListView) list.findViewById(android.R.id.list);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("amy", ((CytanixMap) rows.getAdapter().getItem(0)).getString(256));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// the list, inside the pull view, takes the screen under the bar
		assertTrue(rows.getHeight() > list.getWindow().getDecorView().getHeight() * 2 / 3);
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.member_remove_tv).performClick();
		assertEquals(5303L, answer(262157, new CytanixMap()).getLong(51));
		assertEquals(1, rows.getAdapter().getCount());

		// The admins: only admins are in the grid, then the add cell.
		detail.findViewById(R.id.group_admin_llyt).performClick();
		GroupAdminActivity admins = Robolectric.buildActivity(GroupAdminActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		GridView adminGrid = (GridView) admins.findViewById(R.id.member_gv);
		assertEquals(2, adminGrid.getAdapter().getCount());
		// the add cell opens the member picker, its list a page of its own
		adminGrid.getAdapter().getView(1, null, adminGrid).performClick();
		GroupAddAdminActivity add = Robolectric.buildActivity(GroupAddAdminActivity.class,
				shadowOf(admins).getNextStartedActivityForResult().intent).setup().get();
		assertNotNull(add.findViewById(android.R.id.list));
		// on a 720x1280 display the page takes the screen under the bar
		View page = add.getWindow().getDecorView();
		page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		page.layout(0, 0, 720, 1280);
		assertTrue(add.findViewById(android.R.id.list).getHeight() > 640);

		// The sponsor: an empty search is refused; an entity found is confirmed and set.
		detail.findViewById(R.id.group_sponsor_llyt).performClick();
		GroupSetSponsorActivity sponsor = Robolectric.buildActivity(GroupSetSponsorActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		sponsor.findViewById(R.id.group_search_tv).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		((TextView) sponsor.findViewById(R.id.group_search_search_et)).setText("鱼店");
		sponsor.findViewById(R.id.group_search_tv).performClick();
		CytanixMap found = new CytanixMap();
		ArrayList<CytanixMap> shops = new ArrayList<CytanixMap>();
		shops.add(member(5390L, "鱼店", 0L));
		found.putList_CytanixMap(1285, shops);
		assertEquals("鱼店", answer(131143, found).getString(256));
		ListView results = (ListView) sponsor.findViewById(R.id.group_search_lv);
		assertEquals(View.VISIBLE, results.getVisibility());
		results.getAdapter().getView(0, null, results).performClick();
		button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		CytanixMap set = answer(262171, new CytanixMap());
		assertEquals(GROUP, set.getLong(2048));
		assertEquals(5390L, set.getLong(48));
		sponsor.findViewById(R.id.app_common_bar_left_iv).performClick();
		assertEquals(5390L, shadowOf(sponsor).getResultIntent().getLongExtra("entityCode", 0));
	}

	/** On the default display, as a member sees it, a group's twelve members stand several a row in the pull box; scrolled to, the last opens his profile. */
	@Test
	public void membersAreScrolledToAndOpenTheirProfile() {
		GroupDetailGeneralActivity detail = Robolectric.buildActivity(GroupDetailGeneralActivity.class, new Intent()
				.putExtra("groupCode", GROUP + 1).putExtra("token", 78L).putExtra("role", 1L)).setup().get();
		CytanixMap[] list = new CytanixMap[12];
		for (int i = 0; i < list.length; i++) {
			list[i] = member(5310L + i, "鱼友" + i, 1L);
		}
		answer(262159, members(list));
		GridView grid = (GridView) detail.findViewById(R.id.member_gv);
		assertEquals(12, grid.getChildCount());
		assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
		assertTrue(SelectReTransmitActivityTest.fingerOnScrolledTo(detail.getWindow(), grid.getChildAt(11)));
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(FriendDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(5321L, open.getLongExtra("code", 0));
	}

	/** The owner is offered the message-forbid row. */
	@Test
	public void ownerSeesMessageForbidRow() {
		GroupDetailGeneralActivity detail = Robolectric.buildActivity(GroupDetailGeneralActivity.class, new Intent()
				.putExtra("groupCode", GROUP + 3).putExtra("token", 80L).putExtra("role", 3L)).setup().get();
		assertTrue(detail.findViewById(R.id.group_msg_forbid_llyt).isShown());
	}

	/** A plain member, come from outside the chat, sees none of the owner's rows nor the chat's; the owner, come from the chat, sees them. */
	@Test
	public void memberSeesNoOwnerRows() {
		for (long role = 1; role <= 3; role += 2) {
			GroupDetailGeneralActivity detail = Robolectric.buildActivity(GroupDetailGeneralActivity.class, new Intent()
					.putExtra("groupCode", GROUP + 2).putExtra("token", 79L).putExtra("role", role)
					.putExtra("comeFrom", role == 3 ? "ChatActivity" : null)).setup().get();
			answer(458758, new CytanixMap());
			answer(262159, members(member(5330L, "鱼友", 1L)));
			for (int id : new int[] {R.id.group_admin_llyt, R.id.group_sponsor_llyt, R.id.group_chat_freein_llyt,
					R.id.group_chat_stick_llyt, R.id.group_record_clean_llyt}) {
				assertEquals(role == 3, detail.findViewById(id).isShown());
			}
		}
	}
}
