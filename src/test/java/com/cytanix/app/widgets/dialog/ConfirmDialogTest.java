package com.cytanix.app.widgets.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A confirm dialog shows itself; either button closes it, and only the confirm button is reported. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

	@Test
	public void confirmAndCancel() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final int[] confirmed = { -1 };
		ConfirmDialog dialog = new ConfirmDialog(activity, 1);
		dialog.setMessage("删除?");
		dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmClickListener() {
			@Override
			public void OnConfirm(int type) {
				confirmed[0] = type;
			}
		});
		assertTrue(dialog.isShowing());
		assertEquals(View.VISIBLE, dialog.getMessageView().getVisibility());
		clickButton(dialog, "确定");
		assertFalse(dialog.isShowing());
		assertEquals(1, confirmed[0]);

		confirmed[0] = -1;
		dialog.show();
		clickButton(dialog, "取消");
		assertFalse(dialog.isShowing());
		assertEquals(-1, confirmed[0]);
	}

	private static void clickButton(ConfirmDialog dialog, String text) {
		java.util.ArrayList<View> found = new java.util.ArrayList<View>();
		dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		found.get(0).performClick();
	}
}
