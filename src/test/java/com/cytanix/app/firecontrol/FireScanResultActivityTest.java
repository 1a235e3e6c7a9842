package com.cytanix.app.firecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cytanix.app.R;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A supervision scan's result: album photos join it, a sent check earns the reward dialog that closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class FireScanResultActivityTest {

	@Test
	public void albumPhotosJoinAndASentCheckShowsTheRewardThenCloses() throws Exception {
		FireScanResultActivity scan = Robolectric.buildActivity(FireScanResultActivity.class, new Intent()
				.putExtra("entityCode", 5005L).putExtra("code", 77L).putExtra("qrcode", 9L)).setup().get();
		// The album answers with two pictures; one without a path is left out.
		PhotoAlbumItem good = new PhotoAlbumItem();
		good.path = "/sdcard/a.jpg";
		ArrayList chosen = new ArrayList();
		chosen.add(good);
		chosen.add(new PhotoAlbumItem());
		scan.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("photo_album_choose_result", chosen));
		assertEquals(1, scan.photoItems.size());
		assertEquals("/sdcard/a.jpg", scan.picPaths.get(0));

		((EditText) scan.findViewById(R.id.remark_edit)).setText(" 灭火器过期 ");
		scan.findViewById(R.id.abnormal_btn).performClick();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog reward = ShadowDialog.getLatestDialog();
		assertTrue(reward.isShowing());
		assertFalse(scan.isFinishing());
		// Its button closes the dialog and the result screen.
		ArrayList<View> ok = new ArrayList<View>();
		reward.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
		ok.get(0).performClick();
		assertFalse(reward.isShowing());
		assertTrue(scan.isFinishing());
	}
}
