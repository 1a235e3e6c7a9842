package com.cytanix.app.awawds.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** "Who may see" of an award message, opened as AwardMsgActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class AwardMsgLimitActivityTest {

	private static AwardMsgLimitActivity open(String info, ArrayList<String> positions) {
		Intent intent = new Intent().putExtra("info", info).putExtra("position", positions);
		return Robolectric.buildActivity(AwardMsgLimitActivity.class, intent).setup().get();
	}

	@Test
	public void byPositionNeedsAPositionAndReturnsTheChecked() {
		AwardMsgLimitActivity limit = open(null, null);
		assertEquals(View.GONE, limit.findViewById(R.id.award_limit_pos_llyt).getVisibility());

		limit.findViewById(R.id.award_limit_position_llyt).performClick();
		assertEquals(View.VISIBLE, limit.findViewById(R.id.award_limit_pos_llyt).getVisibility());
		limit.findViewById(R.id.app_common_bar_right_iv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请先选择职位", ShadowToast.getTextOfLatestToast());
		assertFalse(limit.isFinishing());

		limit.findViewById(R.id.award_limit_hr_llyt).performClick();
		limit.findViewById(R.id.award_limit_ceo_llyt).performClick();
		limit.findViewById(R.id.award_limit_ceo_llyt).performClick();
		limit.findViewById(R.id.award_limit_small_llyt).performClick();
		limit.findViewById(R.id.app_common_bar_right_iv).performClick();

		ShadowActivity shadow = shadowOf(limit);
		assertTrue(limit.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("按职位可见", shadow.getResultIntent().getStringExtra("info"));
		ArrayList<String> chosen = shadow.getResultIntent().getStringArrayListExtra("position");
		assertEquals(2, chosen.size());
		assertEquals("HR", chosen.get(0));
		assertEquals("小领导", chosen.get(1));
	}

	@Test
	public void noLabelMeansEveryoneAndDropsThePassedPositions() {
		ArrayList<String> earlier = new ArrayList<String>();
		earlier.add("CEO");
		AwardMsgLimitActivity limit = open("", earlier);
		assertEquals(View.VISIBLE, limit.findViewById(R.id.award_limit_all_iv).getVisibility());
		assertEquals(View.GONE, limit.findViewById(R.id.award_limit_pos_llyt).getVisibility());

		limit.findViewById(R.id.app_common_bar_right_iv).performClick();
		Intent result = shadowOf(limit).getResultIntent();
		assertEquals("全部人员可见", result.getStringExtra("info"));
		assertTrue(result.getStringArrayListExtra("position").isEmpty());
	}
}
