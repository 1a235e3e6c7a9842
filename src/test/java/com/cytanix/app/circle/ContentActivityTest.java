package com.cytanix.app.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;


import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The full-text screen a brief opens: shows the text, copies it on a long press, closes on back. */
@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

	@Test
	public void showsCopiesAndCloses() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		ContentActivity.start(caller, "今日简报：巡查三处，整改两处");
		Intent started = shadowOf(caller).getNextStartedActivity();
		ContentActivity screen = Robolectric.buildActivity(ContentActivity.class, started).setup().get();

		TextView content = (TextView) screen.findViewById(R.id.content_tv);
		assertEquals("今日简报：巡查三处，整改两处", content.getText().toString());

		content.performLongClick();
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("今日简报：巡查三处，整改两处", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		screen.findViewById(R.id.app_common_bar_left_iv).performClick();
		assertTrue(screen.isFinishing());
	}
}
