package com.cytanix.app.weel.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The show overview of the fish assets, its type and fish rows, and the type grid they open. */
@RunWith(RobolectricTestRunner.class)
public class WeelShowMainActivityTest {

	private static void idleUntil(Runnable check) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				check.run();
				return;
			} catch (AssertionError e) {
				Thread.sleep(10);
			}
		}
		check.run();
	}

	@Test
	public void overviewShowsTotalsAndOpensTypesAndFish() throws Exception {
		final WeelShowMainActivity main = Robolectric.buildActivity(WeelShowMainActivity.class, new Intent()).setup().get();
		// The engine answers with an empty map: every total reads 0.
		idleUntil(new Runnable() {
			public void run() {
				assertEquals("0", main.allTextView.getText().toString());
			}
		});
		assertEquals("0", main.fishTextView.getText().toString());

		main.findViewById(R.id.weelshow_type_llyt).performClick();
		Intent type = shadowOf(main).getNextStartedActivity();
		assertEquals(WeelShowTypeActivity.class.getName(), type.getComponent().getClassName());
		main.findViewById(R.id.weelshow_fish_llyt).performClick();
		assertEquals(WeelShowFishActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		final WeelShowTypeActivity types = Robolectric.buildActivity(WeelShowTypeActivity.class, type).setup().get();
		idleUntil(new Runnable() {
			public void run() {
				assertEquals("0", types.typeNumberText.getText().toString());
			}
		});
		assertEquals(0, ((GridView) types.findViewById(R.id.weelshow_type_gridview)).getAdapter().getCount());
		types.findViewById(R.id.app_common_bar_left_iv).performClick();
		assertTrue(types.isFinishing());
	}
}
