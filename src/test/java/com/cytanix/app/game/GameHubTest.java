package com.cytanix.app.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.cytanix.nemo.logic.entity.EntityIssuer;
import cn.cytanix.nemo.util.base.BaseApp;

import com.cytanix.app.GameActivity;
import com.cytanix.app.R;
import com.cytanix.app.dragonboat.DragonboatActivity;
import com.cytanix.app.pool.PoolMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The games hub. Nothing in the tree opens it, so it is opened with a plain intent; its
 * entries follow the issuer's flags.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHubTest {

	@Test
	public void hubOpensTheGamesItsIssuerAllows() {
		GameActivity hub = Robolectric.buildActivity(GameActivity.class, new Intent()).setup().get();
		assertEquals(View.GONE, hub.findViewById(R.id.game_race_rlyt).getVisibility());
		assertEquals(View.GONE, hub.findViewById(R.id.game_fire_rlyt).getVisibility());

		hub.findViewById(R.id.game_dragonboat_rlyt).performClick();
		Intent boats = shadowOf(hub).getNextStartedActivity();
		assertEquals(DragonboatActivity.class.getName(), boats.getComponent().getClassName());
		assertEquals(0L, boats.getLongExtra("intent_element_code", -1));
		hub.findViewById(R.id.game_pool_rlyt).performClick();
		Intent pool = shadowOf(hub).getNextStartedActivity();
		assertEquals(PoolMainActivity.class.getName(), pool.getComponent().getClassName());
		hub.findViewById(R.id.game_bowl_rlyt).performClick();
		Intent bowl = shadowOf(hub).getNextStartedActivity();
		assertEquals("cn.cytanix.fishbowl.FishbowlMainActivity", bowl.getComponent().getClassName());
		assertEquals(BaseApp.getApplication().getAccountCode(), bowl.getLongExtra("intent_cur_account_code", -1));

		// The home of the races it opens shows no element entry for element 0.
		DragonboatActivity home = Robolectric.buildActivity(DragonboatActivity.class, boats).setup().get();
		assertEquals(View.GONE, home.findViewById(R.id.dragon_boat_element_rlyt).getVisibility());
	}

	@Test
	public void issuerWithoutPoolAndNetHidesThemAndTheirDividers() {
		EntityIssuer issuer = BaseApp.getApplication().getEntityIssuer();
		issuer.poolFlag = 0;
		issuer.netFlag = 0;
		try {
			GameActivity hub = Robolectric.buildActivity(GameActivity.class, new Intent()).setup().get();
			assertEquals(View.GONE, hub.findViewById(R.id.game_pool_rlyt).getVisibility());
			assertEquals(View.GONE, hub.findViewById(R.id.game_net_rlyt).getVisibility());
			assertEquals(View.GONE, hub.findViewById(R.id.view_bowl_line).getVisibility());
			assertEquals(View.VISIBLE, hub.findViewById(R.id.game_dragonboat_rlyt).getVisibility());
		} finally {
			issuer.poolFlag = 1;
			issuer.netFlag = 1;
		}
	}
}
