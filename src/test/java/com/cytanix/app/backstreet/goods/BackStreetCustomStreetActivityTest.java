package com.cytanix.app.backstreet.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The goods editor's street list (request 86): own street names are added and typed, owned streets
 * are linked through the multi-select, and the names go back to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class BackStreetCustomStreetActivityTest {

	private static CytanixMap street(String name) {
		CytanixMap map = new CytanixMap();
		map.put(256, name);
		return map;
	}

	private static void layout(ListView list) {
		shadowOf(Looper.getMainLooper()).idle();
		// The generated layout wraps the list's height; give it room so its rows are laid out.
		list.getLayoutParams().height = 1200;
		View root = list.getRootView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 1600);
	}

	@Test
	public void namesAreTypedStreetsLinkedAndAllReturned() {
		BackStreetCustomStreetActivity custom = Robolectric.buildActivity(BackStreetCustomStreetActivity.class,
				new Intent()).setup().get();
		ShadowActivity shadow = shadowOf(custom);
		ListView list = (ListView) custom.findViewById(R.id.common_lv);

		// The owned streets have not come yet: linking is refused with a hint.
		custom.findViewById(R.id.common_bottom_btn).performClick();
		assertEquals("您还没有街道", ShadowToast.getTextOfLatestToast());
		assertNull(shadow.getNextStartedActivity());

		layout(list);
		list.getChildAt(list.getCount() - 1).performClick();
		layout(list);
		list.getChildAt(list.getCount() - 1).performClick();
		layout(list);
		assertEquals(3, list.getCount());
		((EditText) list.getChildAt(0).findViewById(R.id.street_et)).setText(" 北街 ");
		((EditText) list.getChildAt(1).findViewById(R.id.street_et)).setText("南街");

		ArrayList owned = new ArrayList();
		owned.add(street("东街"));
		owned.add(street("西街"));
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, owned);
		new BackStreetCustomStreetLoadCallback(custom).callbackProcess(0, reply);
		custom.findViewById(R.id.common_bottom_btn).performClick();
		ShadowActivity.IntentForResult select = shadow.getNextStartedActivityForResult();
		assertEquals(MultiSelectActivity.class.getName(), select.intent.getComponent().getClassName());
		assertEquals(22, select.requestCode);

		ArrayList chosen = new ArrayList();
		chosen.add(street("西街"));
		shadow.receiveResult(select.intent, Activity.RESULT_OK, new Intent().putExtra("list", chosen));
		layout(list);
		assertEquals(4, list.getCount());

		custom.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		ArrayList names = (ArrayList) shadow.getResultIntent().getSerializableExtra("list");
		assertEquals(3, names.size());
		assertEquals("北街", ((CytanixMap) names.get(0)).getString(256));
		assertEquals("南街", ((CytanixMap) names.get(1)).getString(256));
		assertEquals("西街", ((CytanixMap) names.get(2)).getString(256));
	}

	@Test
	public void savingKeepsTheRowsOffScreen() {
		SharedPreferences.Editor saved = RuntimeEnvironment.getApplication()
				.getSharedPreferences("Street", Context.MODE_PRIVATE).edit().putInt("data_size", 60);
		for (int i = 0; i < 60; i++) {
			saved.putString("data_" + i, "街" + i);
		}
		saved.commit();
		BackStreetCustomStreetActivity custom = Robolectric.buildActivity(BackStreetCustomStreetActivity.class,
				new Intent()).setup().get();
		layout((ListView) custom.findViewById(R.id.common_lv));

		custom.findViewById(R.id.app_common_bar_right_iv).performClick();
		ArrayList names = (ArrayList) shadowOf(custom).getResultIntent().getSerializableExtra("list");
		assertEquals(60, names.size());
		assertEquals("街59", ((CytanixMap) names.get(59)).getString(256));
	}
}
