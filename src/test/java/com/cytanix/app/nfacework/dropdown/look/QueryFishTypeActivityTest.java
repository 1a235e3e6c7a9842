package com.cytanix.app.nfacework.dropdown.look;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The query types page of the newer work chat's message search, opened as its 查询类型 row opens it (an intent with no extras). */
@RunWith(RobolectricTestRunner.class)
public class QueryFishTypeActivityTest {

	/** After the list scrolls, a tap on the 归类查询 header keeps the pick of 上班: the header's recycled row toggles no type. */
	@Test
	public void headerTapAfterScrollKeepsThePick() {
		QueryFishTypeActivity screen = Robolectric.buildActivity(QueryFishTypeActivity.class, new Intent()).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lv_opentype);
		list.getChildAt(1).performClick();	// 上班 (241)
		list.scrollListBy(list.getHeight());
		list.scrollListBy(-list.getHeight());
		list.getChildAt(0).performClick();	// 归类查询
		screen.findViewById(R.id.app_iv_ok).performClick();
		assertArrayEquals(new int[] {241}, shadowOf(screen).getResultIntent().getIntArrayExtra("selectFishArray"));
	}
}
