package com.cytanix.app.mydiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.amap.api.location.AMapLocation;
import com.cytanix.app.R;
import com.cytanix.app.weel.havst.WeelHavstActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My diary: the day's gains and growing fish as the engine answers them, the city of its own
 * location fix (handed to the screen's location helper), and the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDiaryMainActivityTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static CytanixMap list(long... weights) {
		ArrayList items = new ArrayList();
		for (long w : weights) {
			CytanixMap item = new CytanixMap();
			item.put(698, w);
			items.add(item);
		}
		CytanixMap data = new CytanixMap();
		data.putList_CytanixMap(651, items);
		return data;
	}

	@Test
	public void gainsFishAndLocationThenItsScreens() {
		MyDiaryMainActivity diary = Robolectric.buildActivity(MyDiaryMainActivity.class,
				new Intent().putExtra("letter_target", 8501L)).setup().get();
		assertEquals("今日收获 0g，加油挣鱼ing", text(diary, R.id.mydiary_fish_getfish_num_tv));

		new WeatherCallback(diary).callbackProcess(0, list(1500L, 2600L));
		assertEquals("今日收获 4g，加油挣鱼ing", text(diary, R.id.mydiary_fish_getfish_num_tv));
		new WeelInfoCallback(diary).callbackProcess(0, list(1L, 1L));
		assertEquals("今日有2条鱼在茁壮成长", text(diary, R.id.mydiary_fish_change_tv));
		// A failed answer leaves the figures as they are.
		new WeatherCallback(diary).callbackProcess(-1, list(9000L));
		assertEquals("今日收获 4g，加油挣鱼ing", text(diary, R.id.mydiary_fish_getfish_num_tv));
		// No diary rows: the list header hides.
		new DiaryListCallback(diary).callbackProcess(0, new CytanixMap());
		assertEquals(View.GONE, diary.findViewById(R.id.mydiary_everyday_tv).getVisibility());

		AMapLocation fix = new AMapLocation("");
		fix.setErrorCode(0);
		fix.setCity("杭州市");
		fix.setDistrict("西湖区");
		diary.mapLoader.onLocationChanged(fix);
		assertEquals("杭州市西湖区", text(diary, R.id.mydiary_weather_location_tv));
		assertTrue(diary.hasLocation);

		diary.findViewById(R.id.mydiary_fish_get_rlyt).performClick();
		assertEquals(WeelHavstActivity.class.getName(), shadowOf(diary).getNextStartedActivity().getComponent().getClassName());
		diary.findViewById(R.id.mydiary_fish_change_rlyt).performClick();
		assertEquals("cn.cytanix.fishbowl.FishbowlMainActivity", shadowOf(diary).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.GONE, diary.findViewById(R.id.mydiary_fish_change_noread_iv).getVisibility());

		diary.findViewById(R.id.app_common_bar_left_iv).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(diary).getResultCode());
		assertEquals(8501L, shadowOf(diary).getResultIntent().getLongExtra("letter_target", 0L));
	}
}
