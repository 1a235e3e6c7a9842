package com.cytanix.app.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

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
import org.robolectric.RuntimeEnvironment;

/** The group picker of a fish kid (nothing in the tree opens it: a plain intent with the kid). */
@RunWith(RobolectricTestRunner.class)
public class GiftWalkListActivityTest {

	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void theUsersGroupsAreListedAndSearchedByName() throws Exception {
		final CytanixMap groups = new CytanixMap();
		ArrayList rows = new ArrayList();
		for (Object[] g : new Object[][] { {8861L, "鱼群甲"}, {8862L, "乙群"} }) {
			CytanixMap row = new CytanixMap();
			row.put(48, (Long) g[0]);
			row.put(256, (String) g[1]);
			rows.add(row);
		}
		groups.putList_CytanixMap(651, rows);
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		loader.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				if (cmd == 262146 && callback instanceof EngineCallback) {
					((EngineCallback) callback).callbackProcess(0, groups);
				}
			}
		});
		try {
			GiftWalkListActivity walk = Robolectric.buildActivity(GiftWalkListActivity.class,
					new Intent().putExtra("gift_code", 8841L)).setup().get();
			assertEquals(2, ((ListView) walk.findViewById(R.id.gift_walk_list_listview)).getAdapter().getCount());

			walk.findViewById(R.id.search_layout).performClick();
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			find(popup.getContentView(), EditText.class).setText("乙");
			ListView matches = find(popup.getContentView(), ListView.class);
			for (int i = 0; i < 3000 && matches.getAdapter().getCount() == 0; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(1, matches.getAdapter().getCount());
			assertEquals("乙群", matches.getAdapter().getItem(0));
		} finally {
			loader.set(null, real);
		}
	}
}
