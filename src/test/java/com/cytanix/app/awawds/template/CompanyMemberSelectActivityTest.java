package com.cytanix.app.awawds.template;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The company roster of the award's winners (opened as the award send screen opens it): the
 * company's members are listed with the current winners ticked, and the ticked codes return.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyMemberSelectActivityTest {

	@Test
	public void theRosterReturnsTheTickedMembers() throws Exception {
		final CytanixMap roster = new CytanixMap();
		ArrayList rows = new ArrayList();
		rows.add(member(0L, "财务部"));	// a department: not a winner
		rows.add(member(71L, "阿海"));
		rows.add(member(72L, "阿岚"));
		roster.putList_CytanixMap(651, rows);
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		loader.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				((EngineCallback) callback).callbackProcess(0, params.getLong(368) == 7007L ? roster : new CytanixMap());
			}
		});
		try {
			CompanyMemberSelectActivity screen = Robolectric.buildActivity(CompanyMemberSelectActivity.class,
					new Intent().putExtra("entityCode", 7007L).putExtra("content", new long[] { 72L })).setup().get();
			ListView list = (ListView) ((ViewGroup) screen.findViewById(R.id.fragment_rlyt)).getChildAt(0);
			assertEquals(2, list.getAdapter().getCount());
			shadowOf(list).performItemClick(0);
			screen.findViewById(R.id.app_common_bar_right_tv).performClick();
			assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
			assertArrayEquals(new long[] { 71L, 72L }, shadowOf(screen).getResultIntent().getLongArrayExtra("code"));
		} finally {
			loader.set(null, real);
		}
	}

	@Test
	public void theRosterOpensAgainWhenTheScreenIsRecreated() throws Exception {
		final CytanixMap roster = new CytanixMap();
		ArrayList rows = new ArrayList();
		rows.add(member(71L, "阿海"));
		roster.putList_CytanixMap(651, rows);
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		loader.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				((EngineCallback) callback).callbackProcess(0, roster);
			}
		});
		try {
			// A turn of the phone recreates the screen, and its fragment with it.
			CompanyMemberSelectActivity screen = Robolectric.buildActivity(CompanyMemberSelectActivity.class,
					new Intent().putExtra("entityCode", 7007L)).setup().recreate().get();
			ListView list = (ListView) ((ViewGroup) screen.findViewById(R.id.fragment_rlyt)).getChildAt(0);
			assertEquals(1, list.getAdapter().getCount());
		} finally {
			loader.set(null, real);
		}
	}

	private static CytanixMap member(long code, String name) {
		CytanixMap row = new CytanixMap();
		row.put(661, code);
		row.put(2577, 5L);
		row.put(256, name);
		return row;
	}
}
