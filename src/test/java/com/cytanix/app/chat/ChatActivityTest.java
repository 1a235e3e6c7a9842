package com.cytanix.app.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.chat.model.ChatParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The newer chat screen, as a friend's profile opens it: a sent text shows on it and the input clears. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	@Test
	public void sentTextShows() {
		ChatParam param = new ChatParam();
		param.code = 5005L;
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("ChatParam", param)).setup().get();
		ViewGroup root = (ViewGroup) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0);
		EditText input = (EditText) root.getChildAt(2);
		input.setText("你好");
		root.getChildAt(3).performClick();
		assertEquals("你好", ((TextView) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).getText().toString());
		assertEquals("", input.getText().toString());
	}
}
