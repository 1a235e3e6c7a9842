package com.cytanix.app.firecontrol.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.chat.media.map.LocatingMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Adding fire devices (from the device list): a number and a place are needed, "continue" empties the form. */
@RunWith(RobolectricTestRunner.class)
public class FireDeviceAddActivityTest {

	@Test
	public void aDeviceNeedsANumberAndAPlaceAndContinueStartsAFreshForm() throws Exception {
		FireDeviceAddActivity add = Robolectric.buildActivity(FireDeviceAddActivity.class,
				new Intent().putExtra("entityCode", 5005L)).setup().get();
		add.findViewById(R.id.continue_btn).performClick();
		assertEquals("请先输入设备编号", ShadowToast.getTextOfLatestToast());

		add.findViewById(R.id.type_rlyt).performClick();
		ShadowActivity.IntentForResult type = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(FireDeviceTypeActivity.class.getName(), type.intent.getComponent().getClassName());
		shadowOf(add).receiveResult(type.intent, Activity.RESULT_OK, new Intent().putExtra("type", 3)
				.putExtra("sub", 1).putExtra("code", 31L).putExtra("name", "灭火器"));
		assertEquals("灭火器", ((TextView) add.findViewById(R.id.type_tv)).getText().toString());

		((EditText) add.findViewById(R.id.device_num_edit)).setText("A-07");
		add.findViewById(R.id.continue_btn).performClick();
		assertEquals("定位失败,请重新获取地理位置", ShadowToast.getTextOfLatestToast());

		add.findViewById(R.id.location_rlyt).performClick();
		ShadowActivity.IntentForResult place = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(LocatingMapActivity.class.getName(), place.intent.getComponent().getClassName());
		shadowOf(add).receiveResult(place.intent, Activity.RESULT_OK, new Intent().putExtra("long_lng", 121473700L)
				.putExtra("long_lat", 31230400L).putExtra("addressName", "一号楼"));
		add.findViewById(R.id.continue_btn).performClick();
		// A second tap while the add is on its way sends nothing more.
		assertTrue(!add.canSubmit);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// Saved: the form is empty for the next device and the buttons work again.
		assertTrue(add.canSubmit);
		assertEquals("", ((EditText) add.findViewById(R.id.device_num_edit)).getText().toString());
		assertEquals("", ((TextView) add.findViewById(R.id.type_tv)).getText().toString());
		assertEquals("", ((TextView) add.findViewById(R.id.location_tv)).getText().toString());
	}
}
