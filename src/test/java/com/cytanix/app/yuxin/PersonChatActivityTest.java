package com.cytanix.app.yuxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.provider.tables.FaceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Chat with a friend opened from the message list: an empty line is refused, a typed one is sent and the input cleared. */
@RunWith(RobolectricTestRunner.class)
public class PersonChatActivityTest {

	@Test
	public void openFromTheListAndSend() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(1001L);
		// The two bottom bars show the face packs of levels 1 and 2, as installed with the app.
		for (int level = 1; level <= 2; level++) {
			ContentValues face = new ContentValues();
			face.put(FaceInfo.Face.NAME, "pack" + level);
			face.put(FaceInfo.Face.TYPE, 2);
			face.put(FaceInfo.Face.LEVEL, level);
			app.getContentResolver().insert(FaceInfo.Face.CONTENT_URI, face);
		}
		// As the message list's row click opens a plain friend chat.
		ChatParams params = new ChatParams();
		params.sSession = 1;
		params.lSenderCode = 2002L;
		params.isFriend = true;
		Intent open = new Intent().putExtra(ChatParams.class.getSimpleName(), params);
		PersonChatActivity chat = Robolectric.buildActivity(PersonChatActivity.class, open).setup().get();
		EditText input = (EditText) chat.findViewById(R.id.chat_et_input);

		input.setText("   ");
		chat.findViewById(R.id.chat_btn_send).performClick();
		assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());

		input.setText("你好");
		chat.findViewById(R.id.chat_btn_send).performClick();
		for (int i = 0; i < 300 && input.getText().length() > 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(input.getText().toString().isEmpty());
		assertEquals("2002", ((TextView) chat.findViewById(R.id.chat_tv_title)).getText().toString());
	}
}
