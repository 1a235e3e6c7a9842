package com.cytanix.app.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.swipe.bean.SwipeTopic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A new topic for a land, opened as the swipe screen's "add topic" does. */
@RunWith(RobolectricTestRunner.class)
public class SwipeAddTopicActivityTest {

	@Test
	public void blankTopicIsRefusedAndATopicGoesBackToTheSwipe() throws InterruptedException {
		Activity swipe = Robolectric.buildActivity(Activity.class).setup().get();
		SwipeAddTopicActivity.start(swipe, 10, 8903L);
		Intent intent = shadowOf(swipe).getNextStartedActivity();
		SwipeAddTopicActivity add = Robolectric.buildActivity(SwipeAddTopicActivity.class, intent).setup().get();
		EditText edit = (EditText) add.findViewById(R.id.topic_edit);

		edit.setText("   ");
		add.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("内容不可为空", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		edit.setText("海边");
		assertEquals("可以输入13个字", ((TextView) add.findViewById(R.id.surplus_number_tv)).getText().toString());
		add.findViewById(R.id.app_common_bar_right_iv).performClick();
		// The engine stand-in answers every such request with success.
		for (int i = 0; i < 3000 && !add.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(add.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertEquals("海边", ((SwipeTopic) shadowOf(add).getResultIntent().getSerializableExtra("add_swpic_topic_result")).name);
	}
}
