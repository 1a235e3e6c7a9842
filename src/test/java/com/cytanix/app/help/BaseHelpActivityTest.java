package com.cytanix.app.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;


import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A help page shows the title and text it is given; without them both read the help default. */
@RunWith(RobolectricTestRunner.class)
public class BaseHelpActivityTest {

	private static String text(BaseHelpActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void showsGivenTitleAndContentAndBackCloses() {
		Intent intent = new Intent().putExtra("base_help_title_id", R.string.setup_personal_signature)
				.putExtra("base_help_content_id", R.string.group_sign);
		BaseHelpActivity page = Robolectric.buildActivity(BaseHelpActivity.class, intent).setup().get();
		assertEquals(page.getString(R.string.setup_personal_signature), text(page, R.id.app_common_bar_title_tv));
		assertEquals(page.getString(R.string.group_sign), text(page, R.id.base_help_content_tv));
		page.findViewById(R.id.app_common_bar_left_iv).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void missingExtrasShowTheHelpText() {
		BaseHelpActivity page = Robolectric.buildActivity(BaseHelpActivity.class).setup().get();
		assertEquals(page.getString(R.string.help), text(page, R.id.app_common_bar_title_tv));
		assertEquals(page.getString(R.string.help), text(page, R.id.base_help_content_tv));
	}
}
