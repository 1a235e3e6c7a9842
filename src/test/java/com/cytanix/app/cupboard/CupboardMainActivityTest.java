package com.cytanix.app.cupboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;


import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cupboard ("taste") entry of the games hub: the claimable treasures. */
@RunWith(RobolectricTestRunner.class)
public class CupboardMainActivityTest {

	@Test
	public void emptyAnswerSaysNoTreasureAndBackCloses() throws Exception {
		CupboardMainActivity screen = Robolectric.buildActivity(CupboardMainActivity.class).setup().get();
		TextView empty = (TextView) screen.findViewById(R.id.cupboard_main_empty_tv);
		for (int i = 0; i < 3000 && empty.getText().length() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("暂无可领取的法宝", empty.getText().toString());
		assertEquals(0, ((ListView) screen.findViewById(R.id.cupboard_main_lv)).getAdapter().getCount());

		screen.findViewById(R.id.app_common_bar_left_iv).performClick();
		assertTrue(screen.isFinishing());
	}
}
