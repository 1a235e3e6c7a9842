package com.cytanix.app.yuquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuquan.publishwords.PublishWordsActivity;
import com.cytanix.util.widget.utils.AppCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user's own circle page, opened as the friend profile opens it. */
@RunWith(RobolectricTestRunner.class)
public class PersonActivityTest {

	@Test
	public void friendsPageFromProfileClosesOnBack() {
		Intent intent = new Intent().putExtra("userCode", 4242L).putExtra("intentfromyuyou", true);
		PersonActivity page = Robolectric.buildActivity(PersonActivity.class, intent).setup().get();
		assertNotNull(page.personAdapter);
		assertEquals(View.GONE, page.findViewById(R.id.iv_publish).getVisibility());
		page.findViewById(R.id.iv_back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void ownPagePublishesOriginalWords() {
		long me = ((AppCore) RuntimeEnvironment.getApplication()).getUserCode();
		PersonActivity page = Robolectric.buildActivity(PersonActivity.class,
				new Intent().putExtra("userCode", me)).setup().get();
		page.findViewById(R.id.iv_publish).performClick();
		Intent publish = shadowOf(page).getNextStartedActivity();
		assertEquals(PublishWordsActivity.class.getName(), publish.getComponent().getClassName());
		assertEquals(129, publish.getIntExtra("type", 0));
	}
}
