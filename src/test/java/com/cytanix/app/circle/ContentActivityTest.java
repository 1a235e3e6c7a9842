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
import org.robolectric.shadows.ShadowToast;

/** A circle post's full text: shown on its own page, copied by a long press, closed by back. */
@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

	@Test
	public void showsFullTextAndCopiesIt() {
		// As a brief's "full text" link opens it.
		Activity brief = Robolectric.buildActivity(Activity.class).setup().get();
		ContentActivity.start(brief, "今天巡查三处鱼塘，第二处水位偏低。");
		Intent opened = shadowOf(brief).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), opened.getComponent().getClassName());

		ContentActivity page = Robolectric.buildActivity(ContentActivity.class, opened).setup().get();
		assertEquals("全文", ((TextView) page.findViewById(R.id.app_common_bar_title_tv)).getText().toString());
		assertEquals("今天巡查三处鱼塘，第二处水位偏低。", page.contentTv.getText().toString());

		page.contentTv.performLongClick();
		ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("今天巡查三处鱼塘，第二处水位偏低。", clip.getText().toString());
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

		page.findViewById(R.id.app_common_bar_left_iv).performClick();
		assertTrue(page.isFinishing());
	}
}
