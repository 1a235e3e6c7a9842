package com.cytanix.app.circle.circlework.brief;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;


import com.cytanix.app.R;
import com.cytanix.app.circle.ContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A brief's schedule text opens its full text in ContentActivity. */
@RunWith(RobolectricTestRunner.class)
public class BriefTextViewTest {

	@Test
	public void briefExpandOpensTheFullText() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BriefTextView brief = new BriefTextView(activity);
		brief.setContent("本周排班：周一早班，周三晚班");

		brief.findViewById(R.id.collapse_tv).setVisibility(View.VISIBLE);
		brief.findViewById(R.id.collapse_tv).performClick();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("本周排班：周一早班，周三晚班", started.getCharSequenceExtra("content").toString());
	}
}
