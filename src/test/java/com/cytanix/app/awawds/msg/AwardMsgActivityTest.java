package com.cytanix.app.awawds.msg;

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

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Publishing an award message: an empty one is refused, the picked visibility is shown, a written one is sent. */
@RunWith(RobolectricTestRunner.class)
public class AwardMsgActivityTest {

	@Test
	public void emptyMessageIsRefusedAndPickedPositionsAreShown() throws Exception {
		AwardMsgActivity msg = Robolectric.buildActivity(AwardMsgActivity.class,
				new Intent().putExtra("code", 5005L).putExtra("qrcode", 9L)).setup().get();
		msg.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("不能发送空的消息", ShadowToast.getTextOfLatestToast());
		assertFalse(msg.isFinishing());

		msg.findViewById(R.id.award_msg_limit_llyt).performClick();
		ShadowActivity.IntentForResult limit = shadowOf(msg).getNextStartedActivityForResult();
		assertEquals(AwardMsgLimitActivity.class.getName(), limit.intent.getComponent().getClassName());
		ArrayList<String> positions = new ArrayList<String>();
		positions.add("小领导");
		positions.add("HR");
		shadowOf(msg).receiveResult(limit.intent, Activity.RESULT_OK,
				new Intent().putExtra("info", "部分人员可见").putStringArrayListExtra("position", positions));
		assertEquals("小领导、\bHR", ((TextView) msg.findViewById(R.id.award_msg_limit_tv)).getText().toString());

		EditText content = (EditText) msg.findViewById(R.id.award_msg_et);
		content.setText("年度表彰");
		assertEquals("4", ((TextView) msg.findViewById(R.id.award_msg_size_tv)).getText().toString());
		// Taps within half a second of the last one are dropped.
		Thread.sleep(600);
		msg.findViewById(R.id.app_common_bar_right_iv).performClick();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(msg.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(msg).getResultCode());
	}
}
