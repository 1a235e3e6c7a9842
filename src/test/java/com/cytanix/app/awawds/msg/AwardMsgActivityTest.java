package com.cytanix.app.awawds.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing an award message: an empty one is refused, the picked visibility is shown, a written one is sent;
 * the members' bind switch (nothing built opens it: the intent its member list sends) hands back the switched rows.
 */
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

	@Test
	public void bindIsOpenedForTheTickedLinkedMembers() throws Exception {
		ArrayList<CytanixMap> rows = new ArrayList<CytanixMap>();
		rows.add(row(61L, "阿海", 3));
		rows.add(row(62L, "阿岚", 1));	// not linked: not offered
		rows.add(row(63L, "老周", 3));
		AwardMsgMemberGovBindActivity bind = Robolectric.buildActivity(AwardMsgMemberGovBindActivity.class, new Intent()
				.putExtra("listdata", rows).putExtra("type", "OpenBind").putExtra("entityCode", 5005L).putExtra("qrcode", 9L))
				.setup().get();
		ListView list = (ListView) ((ViewGroup) bind.findViewById(R.id.fragment_rlyt)).getChildAt(0);
		assertEquals(2, list.getAdapter().getCount());
		TextView commit = (TextView) bind.findViewById(R.id.app_common_bar_right_tv);
		commit.performClick();
		assertEquals("请先选择需要开启的对象", ShadowToast.getTextOfLatestToast());
		shadowOf(list).performItemClick(1);
		commit.performClick();
		for (int i = 0; i < 300 && !bind.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
		assertEquals("OpenBind", shadowOf(bind).getResultIntent().getStringExtra("type"));
		ArrayList<?> content = (ArrayList<?>) shadowOf(bind).getResultIntent().getSerializableExtra("content");
		assertEquals(63L, ((CytanixMap) content.get(0)).getLong(48));
	}

	private static CytanixMap row(long code, String name, long state) {
		CytanixMap row = new CytanixMap();
		row.put(48, code);
		row.put(256, name);
		row.put(692, state);
		return row;
	}
}
