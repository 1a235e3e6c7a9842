package com.cytanix.app.fishmap;

import static com.cytanix.util.chat.select.SelectReTransmitActivityTest.fingerSlides;
import static com.cytanix.util.chat.select.SelectReTransmitActivityTest.fingerOn;
import static com.cytanix.app.yuxin.PersonChatActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.fishmap.dialog.FishPullDialog;
import com.cytanix.app.fishmap.dialog.SelectDialog;
import com.cytanix.app.fishmap.loader.EntityInfo;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.struct.record2.HarvestRecord;
import com.cytanix.util.struct.record2.LocalMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import standin.LoopbackServer;


/** The fish map, opened as the play menu opens it: pack, records, throwing a net. */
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

	/** After a location fix the cast control stands on the display, and a finger on it opens the cast. */
	@Test
	public void castControlStaysOnScreenAfterAFixAndTakesAFinger() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:9";
		FishMapMainActivity map = Robolectric.buildActivity(FishMapMainActivity.class,
				new Intent(app, FishMapMainActivity.class)).setup().get();
		AMapLocation fix = new AMapLocation("lbs");
		fix.setLatitude(30.5);
		fix.setLongitude(114.25);
		Bundle extras = new Bundle();
		extras.putString("desc", "江汉路");
		fix.setExtras(extras);
		map.onLocationChanged(fix);
		pause();

		View cast = map.findViewById(R.id.rly_throw);
		int[] at = new int[2];
		cast.getLocationOnScreen(at);
		DisplayMetrics display = map.getResources().getDisplayMetrics();
		assertTrue(cast.getWidth() > 0 && cast.getHeight() > 0);
		assertTrue(at[0] >= 0 && at[1] >= 0 && at[0] + cast.getWidth() <= display.widthPixels
				&& at[1] + cast.getHeight() <= display.heightPixels);
		cast.getLocationInWindow(at);
		float x = at[0] + cast.getWidth() / 2f, y = at[1] + cast.getHeight() / 2f;
		View window = map.getWindow().getDecorView();
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof SelectDialog);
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

	/** The throw page's 位置 opens the address map; its range popup is sized from the select area and the confirm bar, with room for every choice. */
	@Test
	public void rangePopupHasRoomForItsChoices() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:9";
		FishMapThrowEntityActivity page = Robolectric.buildActivity(FishMapThrowEntityActivity.class,
				new Intent(app, FishMapThrowEntityActivity.class).putExtra("Address", "江汉路")).setup().get();
		pause();
		page.findViewById(R.id.rly_location).performClick();
		FishMapEntityResetActivity reset = Robolectric.buildActivity(FishMapEntityResetActivity.class,
				shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
		reset.findViewById(R.id.popupwindow).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		for (int id : new int[] {R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four}) {
			View choice = popup.getContentView().findViewById(id);
			assertTrue(choice.getHeight() > 0 && ((View) choice.getParent()).getBottom() <= popup.getHeight());
		}
	}

	/** A card picked for the throw stands in a row with its name; 编辑 stands beyond the edge until the row is slid, then opens the card's pull dialog. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aThrowRowSlidesOpenToItsEdit() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:9";
		FishMapThrowEntityActivity page = Robolectric.buildActivity(FishMapThrowEntityActivity.class,
				new Intent(app, FishMapThrowEntityActivity.class).putExtra("Address", "江汉路")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		EntityInfo card = new EntityInfo();
		card.code = BitFields.withBits58(77L, 2);
		card.count = 2;
		card.weight = 10;
		page.onConfirm(card, false);	// as the pull dialog's 确定 hands it back
		shadowOf(Looper.getMainLooper()).idle();
		View row = ((ListView) page.findViewById(R.id.lv_entity)).getChildAt(0);
		assertTrue(row.findViewById(R.id.tv_count).isShown());
		View edit = row.findViewById(R.id.rly_edit);
		assertFalse(fingerOn(page.getWindow(), edit));
		fingerSlides(page.getWindow().getDecorView(), row);
		assertTrue(fingerOn(page.getWindow(), edit));
		assertTrue(ShadowDialog.getLatestDialog() instanceof FishPullDialog && ShadowDialog.getLatestDialog().isShowing());
	}

	/** The throw page opened with an address shows it, and a new place picked for the throw replaces it. */
	@Test
	public void theThrowPageShowsItsAddress() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:9";
		FishMapThrowEntityActivity page = Robolectric.buildActivity(FishMapThrowEntityActivity.class,
				new Intent(app, FishMapThrowEntityActivity.class).putExtra("Address", "江汉路")).setup().get();
		TextView address = (TextView) page.findViewById(R.id.tv_address);
		assertEquals("江汉路", address.getText().toString());
		pause();
		page.findViewById(R.id.rly_location).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
		shadowOf(page).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent()
				.putExtra("latitude", 30583000L).putExtra("longitude", 114283000L).putExtra("Address", "中山大道").putExtra("bFlag", 1));
		assertEquals("中山大道", address.getText().toString());
	}

	/** The throw page opened with a merchant's card code (the stand-in answers its sync), and a finger on 名片, which opens the pull dialog. */
	private static FishMapThrowEntityActivity throwPageWithCard(LoopbackServer server, long card) throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:" + server.getPort();
		FishMapThrowEntityActivity page = Robolectric.buildActivity(FishMapThrowEntityActivity.class,
				new Intent(app, FishMapThrowEntityActivity.class).putExtra("Address", "江汉路")
						.putExtra("code", BitFields.withBits58(card, 2))).setup().get();
		pause();
		assertTrue(fingerOn(page.getWindow(), page.findViewById(R.id.rly_entity)));
		return page;
	}

	/** Whether two views of one window overlap in height: they stand on one line. */
	static boolean shareLine(View a, View b) {
		int[] at = new int[2], by = new int[2];
		a.getLocationInWindow(at);
		b.getLocationInWindow(by);
		return by[1] < at[1] + a.getHeight() && by[1] + b.getHeight() > at[1];
	}

	/** 名片 picks the merchant's card, whose name the entity sync brings: the pull dialog, the throw row and its 编辑 show that name, not its sort letters. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aCardPickedForTheThrowShowsItsName() throws Exception {
		// the entity sync's answer: the name 鲜鱼馆 (letters XYG) and the business name 鲜鱼馆名片
		LoopbackServer server = new LoopbackServer(0).answerBytes(65541, 8, "鲜鱼馆\0".getBytes(StandardCharsets.UTF_8))
				.answerBytes(65541, 178, "鲜鱼馆名片\0".getBytes(StandardCharsets.UTF_8)).start();
		try {
			FishMapThrowEntityActivity page = throwPageWithCard(server, 4101L);
			FishPullDialog pick = (FishPullDialog) ShadowDialog.getLatestDialog();
			TextView picked = (TextView) ((ListView) pick.findViewById(R.id.lv_entity)).getChildAt(0).findViewById(R.id.tv_name);
			await(() -> picked.getText().length() > 0);
			assertEquals("鲜鱼馆名片", picked.getText().toString().trim());

			assertTrue(fingerOn(pick.getWindow(), pick.findViewById(R.id.iv_confirm)));
			View row = ((ListView) page.findViewById(R.id.lv_entity)).getChildAt(0);
			assertEquals("鲜鱼馆名片", ((TextView) row.findViewById(R.id.tv_name)).getText().toString().trim());

			fingerSlides(page.getWindow().getDecorView(), row);
			assertTrue(fingerOn(page.getWindow(), row.findViewById(R.id.rly_edit)));
			FishPullDialog edit = (FishPullDialog) ShadowDialog.getLatestDialog();
			assertEquals("鲜鱼馆名片", ((TextView) ((ListView) edit.findViewById(R.id.lv_entity)).getChildAt(0)
					.findViewById(R.id.tv_name)).getText().toString().trim());
		} finally {
			server.stop();
		}
	}

	/** On the default display 名片's pull dialog gives its list room: a finger picks the card row, and each field's − and + stand beside it and change it. */
	@Test
	public void aCardRowTakesAFingerOnTheDefaultDisplay() throws Exception {
		LoopbackServer server = new LoopbackServer(0).answerBytes(65541, 178, "鲜鱼馆名片\0".getBytes(StandardCharsets.UTF_8)).start();
		try {
			throwPageWithCard(server, 4102L);
			FishPullDialog pick = (FishPullDialog) ShadowDialog.getLatestDialog();
			ListView list = (ListView) pick.findViewById(R.id.lv_entity);
			assertTrue(list.getHeight() > 0);
			View card = list.getChildAt(0);
			await(() -> ((TextView) card.findViewById(R.id.tv_name)).getText().length() > 0);
			assertTrue(fingerOn(pick.getWindow(), card));
			// each field with its − and +, which share its line: +, + and − take it from 1 to 2
			int[][] fields = { { R.id.et_fish, R.id.iv_dec, R.id.iv_inc }, { R.id.et_fish1, R.id.iv_dec1, R.id.iv_inc1 } };
			for (int[] f : fields) {
				TextView field = (TextView) pick.findViewById(f[0]);
				for (int i = 1; i < 3; i++) {
					assertTrue(shareLine(field, pick.findViewById(f[i])));
				}
				assertTrue(fingerOn(pick.getWindow(), pick.findViewById(f[2])));
				assertTrue(fingerOn(pick.getWindow(), pick.findViewById(f[2])));
				assertTrue(fingerOn(pick.getWindow(), pick.findViewById(f[1])));
				assertEquals("2", field.getText().toString());
			}
		} finally {
			server.stop();
		}
	}
}
