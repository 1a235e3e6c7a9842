package com.cytanix.app.firecontrol.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The fire organisation's page for a merchant (nothing in the tree opens it; a plain intent): its detail button sends the request and tells the answer. */
@RunWith(RobolectricTestRunner.class)
public class FireEntityDetailActivityTest {

	@Test
	public void theDetailButtonSendsAndTellsTheAnswer() throws Exception {
		FireEntityDetailActivity page = Robolectric.buildActivity(FireEntityDetailActivity.class,
				new Intent().putExtra("key_entity_code", 7001L).putExtra("entityCode", 7002L)).setup().get();
		page.findViewById(R.id.detail_btn).performClick();
		for (int i = 0; i < 3000 && !"申请已提交".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
	}
}
