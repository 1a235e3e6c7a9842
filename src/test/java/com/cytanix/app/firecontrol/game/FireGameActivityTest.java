package com.cytanix.app.firecontrol.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.firecontrol.game.find.FireFindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fire-safety game menu, opened from the games hub, its drill list and its find pages. */
@RunWith(RobolectricTestRunner.class)
public class FireGameActivityTest {

	private static String next(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void menuOpensDrillsAndFindWhosePagesRecolourTheTabs() {
		// The games hub (GameActivity) starts it with a plain class intent.
		FireGameActivity game = Robolectric.buildActivity(FireGameActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FireGameActivity.class)).setup().get();
		game.findViewById(R.id.exercise_iv).performClick();
		assertEquals(FireSimulationListActivity.class.getName(), next(game));
		game.findViewById(R.id.find_iv).performClick();
		assertEquals(FireFindActivity.class.getName(), next(game));
		game.findViewById(R.id.record_iv).performClick();
		assertEquals(FireSimulationRecordActivity.class.getName(), next(game));

		FireSimulationListActivity drills = Robolectric.buildActivity(FireSimulationListActivity.class).setup().get();
		drills.findViewById(R.id.common_title_right_iv).performClick();
		assertEquals(SimulationAddActivity.class.getName(), next(drills));

		FireFindActivity find = Robolectric.buildActivity(FireFindActivity.class).setup().get();
		TextView one = (TextView) find.findViewById(R.id.tv_one);
		TextView two = (TextView) find.findViewById(R.id.tv_two);
		int blue = find.getResources().getColor(R.color.menu_text_blue);
		assertEquals(blue, one.getCurrentTextColor());
		two.performClick();
		assertEquals(1, ((ViewPager) find.findViewById(R.id.main_vp)).getCurrentItem());
		assertEquals(blue, two.getCurrentTextColor());
		assertEquals(find.getResources().getColor(R.color.common_text_unable_color), one.getCurrentTextColor());

		game.findViewById(R.id.back_iv).performClick();
		assertTrue(game.isFinishing());
	}
}
