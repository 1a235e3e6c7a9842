package com.cytanix.app.chat.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The newer person chat's settings (nothing in the tree opens it, so a plain intent): its switches go through the engine, which accepts them. */
@RunWith(RobolectricTestRunner.class)
public class PersonChatSetActivityTest {

	private static int icon(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void switchesReachTheEngine() throws Exception {
		PersonChatSetActivity set = Robolectric.buildActivity(PersonChatSetActivity.class, new Intent().putExtra("code", 4004L))
				.setup().get();
		ImageView noBother = (ImageView) set.findViewById(R.id.chat_set_no_bother_iv);
		ImageView top = (ImageView) set.findViewById(R.id.chat_set_move_top_iv);
		set.findViewById(R.id.chat_set_no_bother_rlyt).performClick();
		set.findViewById(R.id.chat_set_move_top_rlyt).performClick();
		for (int i = 0; i < 1500 && !(set.noBotherChecked && set.moveTopChecked); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(R.drawable.ic_chat_set_allow, icon(noBother));
		assertEquals(R.drawable.ic_chat_set_allow, icon(top));
	}
}
