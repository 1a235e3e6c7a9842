package com.cytanix.app.circle.circlehome.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.cytanix.nemo.logic.transmit.LogicCallback;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlehome.publish.CircleHomePublishActivity;
import com.cytanix.app.widgets.photoalbum.PhotoAlbumActivity;
import com.cytanix.app.widgets.picker.PickerView;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The communities' notices (nothing in the tree opens the list, so a plain intent with the user's
 * communities does): the notices of all of them, one community's by the filter, and a new notice by a manager.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleHomeNoticeListActivityTest {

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

	private static CytanixMap home(long code, long manage) {
		CytanixMap home = new CytanixMap();
		home.put(338, code);
		home.put(662, manage);
		return home;
	}

	private static CytanixMap notice(long code, long community, String title) {
		CytanixMap record = new CytanixMap();
		record.put(48, code);
		record.put(656, 1700000000L);
		CytanixMap row = new CytanixMap();
		row.put(651, record.toByteArray());
		row.put(5, community);
		row.put(0x347, title);
		return row;
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void noticesFilterAndAManagersNewNotice() throws Exception {
		ArrayList<CytanixMap> homes = new ArrayList<CytanixMap>();
		homes.add(home(8431001L, 0));
		homes.add(home(8431002L, 1));
		CircleHomeNoticeListActivity list = Robolectric.buildActivity(CircleHomeNoticeListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CircleHomeNoticeListActivity.class).putExtra("HomeList", homes)).setup().get();
		CytanixMap request = sent.get(ins.indexOf(3473420));
		assertEquals(2, request.getLongArray(5).length);

		ArrayList<CytanixMap> rows = new ArrayList<CytanixMap>();
		rows.add(notice(91L, 8431001L, "停水通知"));
		rows.add(notice(92L, 8431002L, "消防演练"));
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, rows);
		((LogicCallback) callbacks.get(ins.indexOf(3473420))).callbackProcess(0, reply);
		ListView listView = (ListView) list.findViewById(R.id.listview);
		assertEquals(2, listView.getAdapter().getCount());

		// Filter: picker entry 2 is the second community.
		list.findViewById(R.id.app_common_bar_right_two_iv).performClick();
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// On a phone it stands at the foot as tall as its content: the first notice stays in view above it.
		shadowOf(Looper.getMainLooper()).idle();
		int[] at = new int[2];
		listView.getChildAt(0).getLocationInWindow(at);
		assertTrue(at[1] + listView.getChildAt(0).getHeight() <= list.getWindow().getDecorView().getHeight() - picker.getContentView().getHeight());
		((PickerView) picker.getContentView().findViewById(R.id.setup_personal_info_pv)).setSelectedIndex(2);
		picker.getContentView().findViewById(R.id.setup_personal_info_pv_ok).performClick();
		assertEquals(1, listView.getAdapter().getCount());

		// The managed community publishes a notice; a title is required.
		list.findViewById(R.id.app_common_bar_right_iv).performClick();
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(CircleHomePublishActivity.class.getName(), open.getComponent().getClassName());
		CircleHomePublishActivity publish = Robolectric.buildActivity(CircleHomePublishActivity.class, open).setup().get();
		publish.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		((EditText) publish.findViewById(R.id.title_et)).setText("电梯检修");
		((EditText) publish.findViewById(R.id.content_et)).setText("周三上午停用");
		publish.findViewById(R.id.app_common_bar_right_iv).performClick();
		CytanixMap sentNotice = sent.get(ins.indexOf(3473429));
		assertEquals("电梯检修", sentNotice.getString(0x347));
		assertEquals(8431002L, sentNotice.getLongArray(651)[0]);
		((LogicCallback) callbacks.get(ins.indexOf(3473429))).callbackProcess(0, new CytanixMap());
		assertTrue(publish.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
	}

	@Test
	public void fingerOnTheNewNoticesAddCellOpensTheAlbum() {
		ArrayList<CytanixMap> homes = new ArrayList<CytanixMap>();
		homes.add(home(8431003L, 1));
		CircleHomeNoticeListActivity list = Robolectric.buildActivity(CircleHomeNoticeListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CircleHomeNoticeListActivity.class).putExtra("HomeList", homes)).setup().get();
		list.findViewById(R.id.app_common_bar_right_iv).performClick();
		CircleHomePublishActivity publish = Robolectric.buildActivity(CircleHomePublishActivity.class,
				shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
		GridView grid = (GridView) publish.findViewById(R.id.photo_gv);
		assertTrue(SelectReTransmitActivityTest.fingerOn(publish.getWindow(), grid.getChildAt(0)));
		ShadowActivity.IntentForResult album = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals(PhotoAlbumActivity.class.getName(), album.intent.getComponent().getClassName());
		assertEquals(982, album.requestCode);
	}
}
