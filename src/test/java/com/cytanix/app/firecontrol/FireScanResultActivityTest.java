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
import android.widget.GridView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.image.preview.PicturePreviewActivity;
import com.cytanix.app.widgets.photoalbum.PhotoAlbumActivity;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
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

	@Test
	public void fingerOnTheAddCellOpensTheAlbumAndOnAPhotoItsPreview() {
		FireScanResultActivity scan = Robolectric.buildActivity(FireScanResultActivity.class, new Intent()
				.putExtra("entityCode", 5006L).putExtra("code", 78L).putExtra("qrcode", 9L)).setup().get();
		GridView grid = (GridView) scan.findViewById(R.id.pic_gv);
		assertTrue(SelectReTransmitActivityTest.fingerOn(scan.getWindow(), grid.getChildAt(0)));
		ShadowActivity.IntentForResult album = shadowOf(scan).getNextStartedActivityForResult();
		assertEquals(PhotoAlbumActivity.class.getName(), album.intent.getComponent().getClassName());
		PhotoAlbumItem photo = new PhotoAlbumItem();
		photo.path = "/sdcard/b.jpg";
		ArrayList chosen = new ArrayList();
		chosen.add(photo);
		shadowOf(scan).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("photo_album_choose_result", chosen));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SelectReTransmitActivityTest.fingerOn(scan.getWindow(), grid.getChildAt(0)));
		ShadowActivity.IntentForResult preview = shadowOf(scan).getNextStartedActivityForResult();
		assertEquals(PicturePreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
		assertEquals(1, preview.requestCode);
	}
}
