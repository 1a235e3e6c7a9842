package com.cytanix.app.circle.circlehome.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** The single-select list as the goods editor and the vote screen open it: the picked row's code goes back. */
@RunWith(RobolectricTestRunner.class)
public class SingleSelectActivityTest {

	@Test
	public void pickingARowReturnsItsCode() {
		ArrayList lists = new ArrayList();
		for (long code : new long[] {301L, 302L}) {
			CytanixMap map = new CytanixMap();
			map.put(48, code);
			lists.add(map);
		}
		Intent intent = new Intent().putExtra("title", "选择商户").putExtra("list", lists).putExtra("type", 0);
		SingleSelectActivity screen = Robolectric.buildActivity(SingleSelectActivity.class, intent).setup().get();

		ListView list = (ListView) screen.findViewById(R.id.common_lv);
		shadowOf(list).populateItems();
		assertEquals(2, list.getChildCount());
		shadowOf(list).performItemClick(1);

		ShadowActivity shadow = shadowOf(screen);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals(302L, shadow.getResultIntent().getLongExtra("code", 0));
	}
}
