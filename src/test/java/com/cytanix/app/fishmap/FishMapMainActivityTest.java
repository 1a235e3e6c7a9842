package com.cytanix.app.fishmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.fishmap.dialog.SelectDialog;
import com.cytanix.util.struct.record2.HarvestRecord;
import com.cytanix.util.struct.record2.LocalMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The fish map (job 47), opened as the play menu opens it: pack, records, throwing a net. */
@RunWith(RobolectricTestRunner.class)
public class FishMapMainActivityTest {

	private static void pause() throws InterruptedException {
		// the map's buttons drop a second tap within 800 ms of wall-clock time
		Thread.sleep(850);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void mapButtonsOpenPackRecordsAndTheThrowDialog() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:9";	// server requests end on loopback
		FishMapMainActivity map = Robolectric.buildActivity(FishMapMainActivity.class,
				new Intent(app, FishMapMainActivity.class)).setup().get();
		assertEquals("鱼网", ((TextView) map.findViewById(R.id.app_tv_barname)).getText().toString());

		pause();
		map.findViewById(R.id.rly_pack).performClick();
		assertEquals(FishMapPackActivity.class.getName(), shadowOf(map).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertEquals(View.GONE, map.hintImage.getVisibility());

		pause();
		map.findViewById(R.id.rly_record).performClick();
		// a second tap straight after is dropped (a tap in the same millisecond is not "after")
		Thread.sleep(50);
		map.findViewById(R.id.rly_record).performClick();
		ShadowActivity.IntentForResult records = shadowOf(map).getNextStartedActivityForResult();
		assertEquals(FishMapVisitorActivity.class.getName(), records.intent.getComponent().getClassName());
		assertEquals(0, records.requestCode);
		assertNull(shadowOf(map).getNextStartedActivityForResult());

		pause();
		map.findViewById(R.id.rly_throw).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof SelectDialog);
		// a net thrown before the map knows its place is refused
		map.onEntitySelected(new HarvestRecord());
		assertEquals("地图信息未获取到", ShadowToast.getTextOfLatestToast());
	}

	/** A net in the water shows the pushing dialog with its animation's frames, read from the assets. */
	@Test
	public void netInTheWaterShowsItsAnimation() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:9";
		FishMapMainActivity map = Robolectric.buildActivity(FishMapMainActivity.class,
				new Intent(app, FishMapMainActivity.class)).setup().get();
		new FishMapSubmergeTask(map, new LocalMap()).onResult(0, 0);
		ImageView head = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_head);
		assertEquals(1, ((AnimationDrawable) head.getDrawable()).getNumberOfFrames());
		// closed here, so the dialog's own timer, firing later on its thread, finds it closed
		ShadowDialog.getLatestDialog().dismiss();
	}
}
