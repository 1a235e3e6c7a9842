package com.cytanix.app.setup.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;


import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Editing a group's signature, opened the way the group detail screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class SetupSignatureActivityTest {

	private static SetupSignatureActivity open() {
		Intent intent = new Intent().putExtra("groupCode", 77L).putExtra("groupName", "pond")
				.putExtra("signature", "old words");
		return Robolectric.buildActivity(SetupSignatureActivity.class, intent).setup().get();
	}

	@Test
	public void confirmedSignatureGoesBackToTheGroup() throws Exception {
		SetupSignatureActivity screen = open();
		EditText edit = (EditText) screen.findViewById(R.id.setup_signature_et);
		assertEquals("old words", edit.getText().toString());
		edit.setText("  new words ");
		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		for (int i = 0; i < 3000 && !screen.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("new words", shadowOf(screen).getResultIntent().getStringExtra("signature"));
	}

	@Test
	public void textBeyondThirtyFiveCharactersIsCut() {
		EditText edit = (EditText) open().findViewById(R.id.setup_signature_et);
		edit.setText("1234567890123456789012345678901234567890");
		assertEquals("12345678901234567890123456789012345", edit.getText().toString());
	}
}
