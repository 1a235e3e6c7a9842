package com.cytanix.app.circle.circlework.entityselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsWork;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.contacts.CircleWorkContactsActivity;
import com.cytanix.app.circle.circlework.contacts.DepartmentContactsFragment;
import com.cytanix.app.circle.circlework.model.EntityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** Organisations: the ones managed and joined, and picking one for a publish screen. */
@RunWith(RobolectricTestRunner.class)
public class CircleWorkEntityManageActivityTest {

	private static CytanixMap entities(long... codes) {
		ArrayList rows = new ArrayList();
		for (long code : codes) {
			CytanixMap row = new CytanixMap();
			row.put(368, code);
			rows.add(row);
		}
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, rows);
		return reply;
	}

	@Test
	public void managedThenJoinedOrganisationsAreListed() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		CircleWorkEntityManageActivity.start(from);
		CircleWorkEntityManageActivity screen = Robolectric
				.buildActivity(CircleWorkEntityManageActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// the engine answers with nothing: the empty view shows
		assertEquals(View.VISIBLE, screen.noDataLayout.getVisibility());

		screen.manageList.clear();
		screen.joinList.clear();
		new LoadManagedCallback(screen, 4).callbackProcess(0, entities(100L));
		new LoadJoinedCallback(screen).callbackProcess(0, entities(200L, 300L));
		ListView list = (ListView) screen.findViewById(R.id.work_entity_manage_lv);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("我管理的", ((EntityInfo) screen.allList.get(0)).sectionTitle);
		assertEquals("我加入的", ((EntityInfo) screen.allList.get(1)).sectionTitle);
		assertEquals(View.GONE, screen.noDataLayout.getVisibility());

		list.performItemClick(list.getChildAt(2), 2, 2);
		assertEquals(300L, screen.entityCode);
		assertNotNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void leavingAnOrganisationSendsItsRequest() throws Exception {
		final ArrayList<Integer> ins = new ArrayList<Integer>();
		final ArrayList<CytanixMap> sent = new ArrayList<CytanixMap>();
		final ArrayList<Object> callbacks = new ArrayList<Object>();
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		loader.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				ins.add(cmd);
				sent.add(params);
				callbacks.add(callback);
			}
		});
		try {
			CircleWorkEntityManageActivity screen = Robolectric.buildActivity(CircleWorkEntityManageActivity.class).setup().get();
			new LoadManagedCallback(screen, 4).callbackProcess(0, entities(100L));
			new LoadJoinedCallback(screen).callbackProcess(0, entities(200L));
			ListView list = (ListView) screen.findViewById(R.id.work_entity_manage_lv);
			list.performItemClick(null, 1, 1);
			Dialog menu = ShadowDialog.getLatestDialog();
			ViewGroup options = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals("退出组织", ((TextView) options.getChildAt(1)).getText().toString());
			options.getChildAt(1).performClick();

			int at = ins.size() - 1;
			assertEquals(InsWork.WORK_MEMBER_MANAGE, (int) ins.get(at));
			assertEquals(200L, sent.get(at).getLong(368));
			// the answer reloads the lists
			((EngineCallback) callbacks.get(at)).callbackProcess(0, new CytanixMap());
			assertEquals("已退出组织", ShadowToast.getTextOfLatestToast());
			assertEquals(2228233, (int) ins.get(ins.size() - 1));
		} finally {
			loader.set(null, real);
		}
	}

	@Test
	public void aPickedOrganisationGoesBackToThePublishScreen() {
		Activity publish = Robolectric.buildActivity(Activity.class).setup().get();
		CircleWorkEntitySelectActivity.start(publish, null, PublishEntitySelect.class);
		Intent started = shadowOf(publish).getNextStartedActivityForResult().intent;
		CircleWorkEntitySelectActivity screen = Robolectric.buildActivity(CircleWorkEntitySelectActivity.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		new EntitiesCallback(screen).callbackProcess(0, entities(100L, 200L));
		ListView list = (ListView) screen.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(200L, shadowOf(screen).getResultIntent().getLongExtra("key_entity_code", 0));
	}

	@Test
	public void aPickedOrganisationsAddressBookOpens() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		CircleWorkEntitySelectActivity.start(from, AddressBookEntitySelect.class);
		CircleWorkEntitySelectActivity screen = Robolectric
				.buildActivity(CircleWorkEntitySelectActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		new EntitiesCallback(screen).callbackProcess(0, entities(100L));
		((ListView) screen.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(CircleWorkContactsActivity.class.getName(), open.getComponent().getClassName());

		// a BaseActivity2 screen hosting the address book's pages
		CircleWorkContactsActivity book = Robolectric.buildActivity(CircleWorkContactsActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment page = book.getSupportFragmentManager().getFragments().get(0);
		assertEquals(DepartmentContactsFragment.class, page.getClass());
		assertNotNull(page.getView());
	}
}
