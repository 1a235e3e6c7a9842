package com.cytanix.app.yuxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.provider.tables.Chat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The system inbox lists the stored system notices, and only those of the system session. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

	@Test
	public void listsTheSystemNotices() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(1001L);
		short system = (short) app.getResources().getInteger(R.integer.session_system);
		app.getContentResolver().delete(Chat.SystemMessage.CONTENT_URI, null, null);
		store(app, 9001L, system, "系统消息");
		store(app, 9002L, system, "系统消息");
		store(app, 9003L, (short) 2, "群消息通知");

		SystemMessageActivity inbox = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
		ListView list = (ListView) inbox.findViewById(R.id.systemmessageactivity_content_lv);
		for (int i = 0; i < 3000 && list.getAdapter().getCount() < 2; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, list.getAdapter().getCount());
		// the rows' grounds, one and the other, are near white under their grey words
		for (int i = 0; i < 2; i++) {
			int ground = ((ColorDrawable) list.getAdapter().getView(i, null, list).getBackground()).getColor();
			assertTrue(Color.red(ground) > 200 && Color.green(ground) > 200 && Color.blue(ground) > 200);
		}
	}

	/** As the message handler files a system notice. */
	private static void store(CytanixApplication app, long code, short session, String title) {
		YuxinMessage notice = new YuxinMessage();
		notice.lMessageCode = code;
		notice.lSenderCode = 1L;
		notice.sSession = session;
		notice.strTitle = title;
		notice.strContent = "内容" + code;
		notice.strDate = "2026-12-15 10:00:00";
		ChatMessageDao.insertSystemMessage(app, notice, 0);
	}
}
