package com.cytanix.app.friend.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.yuquan.VisiableActivityTest;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hide screen, opened from a friend's profile (its menu's 隐藏…动态). */
@RunWith(RobolectricTestRunner.class)
public class FriendEditCycleActivityTest {

	/** Each switch stands in its row and shows its off picture; a finger on the row switches it on and submits the change. */
	@Test
	public void eachSwitchStandsInItsRowAndAFingerOnTheRowSwitchesIt() throws Exception {
		// the engine records what the screens submit and answers nothing
		final List<Integer> sent = new ArrayList<Integer>();
		Field engine = FriendDetailActivityTest.loaderField();
		Object realEngine = engine.get(null);
		engine.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				sent.add(cmd);
			}
		});
		try {
			hideScreen();
		} finally {
			engine.set(null, realEngine);
		}
		assertEquals(Arrays.asList(196623, 196622), sent.subList(sent.size() - 2, sent.size()));
	}

	private static void hideScreen() {
		FriendDetailActivity detail = Robolectric.buildActivity(FriendDetailActivity.class,
				new Intent().putExtra("code", 7129401L).putExtra("type", 1)).setup().get();
		assertTrue(SelectReTransmitActivityTest.fingerOn(detail.getWindow(), detail.findViewById(R.id.app_common_bar_right_iv)));
		((ListView) detail.popupMenu.getPopupWindow().getContentView()).performItemClick(null, 3, 3);
		FriendEditCycleActivity screen = Robolectric.buildActivity(FriendEditCycleActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();

		int[][] rows = { { R.id.my_cycle_edit_llyt, R.id.hidMyCycleIv }, { R.id.friend_cycle_edit_llyt, R.id.hidFriendCycleIv } };
		for (int[] row : rows) {
			ImageView icon = screen.findViewById(row[1]);
			assertTrue(VisiableActivityTest.standsIn(screen.findViewById(row[0]), icon));
			assertTrue(icon.getWidth() > 0 && icon.getHeight() > 0);
			assertEquals(R.drawable.ic_setup_close, shadowOf(icon.getDrawable()).getCreatedFromResId());
			assertTrue(SelectReTransmitActivityTest.fingerOn(screen.getWindow(), screen.findViewById(row[0])));
			assertEquals(R.drawable.ic_setup_open, shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
	}
}
