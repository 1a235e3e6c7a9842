package com.cytanix.app.friend.add;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.letter.message.GroupAssistantMessageActivityTest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** New friends (nothing in the tree opens the screen, so a plain intent): recommendation letters become rows, a row opens the verify screen. */
@RunWith(RobolectricTestRunner.class)
public class FriendRecommendActivityTest {

	/** A recommendation letter as a letter broadcast carries it: the person recommended under 4 of its data. */
	private static CytanixMap letter(long serial, long recommended) {
		CytanixMap extra = new CytanixMap();
		extra.put(4, recommended);
		CytanixMap chat = new CytanixMap();
		chat.put(48, serial);
		chat.put(651, extra.toByteArray());
		CytanixMap content = new CytanixMap();
		content.put(-32759, GroupAssistantMessageActivityTest.struct(chat));
		CytanixMap record = new CytanixMap();
		record.put(290, 9100L + serial);
		record.put(651, content.toByteArray());
		CytanixMap map = new CytanixMap();
		map.put(651, record);
		return map;
	}

	@Test
	public void lettersBecomeRowsAndARowOpensVerify() throws Exception {
		final List<Integer> ins = new ArrayList<Integer>();
		final List<Object> callbacks = new ArrayList<Object>();
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		loader.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				ins.add(cmd);
				callbacks.add(callback);
			}
		});
		try {
			FriendRecommendActivity screen = Robolectric.buildActivity(FriendRecommendActivity.class, new Intent()).setup().get();
			assertEquals(Integer.valueOf(458771), ins.get(ins.size() - 1));
			// Two letters and one map without a letter, which is passed over.
			ArrayList<CytanixMap> letters = new ArrayList<CytanixMap>();
			letters.add(letter(1L, 9201L));
			letters.add(new CytanixMap());
			letters.add(letter(2L, 9202L));
			CytanixMap reply = new CytanixMap();
			reply.putList_CytanixMap(651, letters);
			((EngineCallback) callbacks.get(callbacks.size() - 1)).callbackProcess(0, new CytanixMap(reply.toByteArray()));
			ListView list = (ListView) screen.findViewById(R.id.friend_recommend_listview);
			assertEquals(2, list.getAdapter().getCount());

			list.getAdapter().getView(1, null, list).findViewById(R.id.recommend_add_tv).performClick();
			Intent verify = shadowOf(screen).getNextStartedActivity();
			assertEquals(FriendVerifyActivity.class.getName(), verify.getComponent().getClassName());
			assertEquals(9202L, verify.getLongExtra("code", 0));

			// The reload asks the letters for the user's recommendations.
			screen.findViewById(R.id.common_title_right_iv).performClick();
			assertEquals(Integer.valueOf(1638400 + 7), ins.get(ins.size() - 1));
		} finally {
			loader.set(null, real);
		}
	}
}
