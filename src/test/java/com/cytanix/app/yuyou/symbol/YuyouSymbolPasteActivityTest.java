package com.cytanix.app.yuyou.symbol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuyou.data.SymbolNames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Giving a talisman, as a friend's heat page opens it: the kind's attributes are listed and one is picked. */
@RunWith(RobolectricTestRunner.class)
public class YuyouSymbolPasteActivityTest {

	@Test
	public void aKindShowsItsAttributesAndOneIsPicked() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.setUserId(5301L);
		YuyouSymbolPasteActivity give = Robolectric.buildActivity(YuyouSymbolPasteActivity.class,
				new Intent().putExtra("code", 2002L).putExtra("type", 75)).setup().get();
		give.findViewById(R.id.rlyt_one_update).performClick();
		assertEquals("给" + SymbolNames.getCategoryName(75) + "符选择个属性吧",
				((TextView) give.findViewById(R.id.tv_fishs_update)).getText().toString());
		GridView attributes = (GridView) give.findViewById(R.id.gv_fishs_update);
		assertEquals(10, attributes.getAdapter().getCount());
		shadowOf(attributes).performItemClick(2);
		assertEquals(2, give.fishAdapter.selected);
	}
}
