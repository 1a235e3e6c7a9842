package com.cytanix.app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.EditText;

import com.cytanix.app.R;
import com.cytanix.app.yuxi.YugeActivity;
import com.cytanix.util.struct.poker.PokerPlayer;
import com.cytanix.util.struct.poker.RecordPoker;
import com.cytanix.util.widget.utils.AppCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Cocos mini-games, opened as the play menu opens them: the menu sets the game's index
 * and starts the screen without extras; the native game then calls back into GameApi.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void gameOpensInItsOrientationAndAnswersTheNativeCalls() {
		AppCore app = (AppCore) RuntimeEnvironment.getApplication();
		app.setUserId(4401L);
		// GameApi keeps the application it first reached in a static; drop an earlier test's one
		GameApi.app = null;
		GameApi.setActivityIndex(GameApi.JIANYUINDEX);
		GameActivity game = Robolectric.buildActivity(GameActivity.class, new Intent()).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
		assertEquals(4401L, GameApi.getAccountNumber());

		// a poker line (161) as the chat handler sends it reaches the receiver and is read
		RecordPoker poker = new RecordPoker();
		poker.pokerArray[0] = new PokerPlayer();
		poker.pokerArray[0].lPlayerCode = 4402L;
		app.sendBroadcast(new Intent(GameActivity.ACTION).putExtra("MSGTYPE", 161).putExtra("recordPoker", poker));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4402L, poker.lPlayerCode1);

		GameApi.go2Yuge();
		Intent shop = shadowOf(game).getNextStartedActivity();
		assertEquals(YugeActivity.class.getName(), shop.getComponent().getClassName());

		// the game asks for a number: the field starts at the game's number; an emptied field sends 0
		GameApi.pinyuInputNum(25);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog input = ShadowDialog.getLatestDialog();
		EditText num = (EditText) input.findViewById(R.id.num);
		assertEquals("25", num.getText().toString());
		num.setText("");
		input.findViewById(R.id.contain).performClick();
		assertFalse(input.isShowing());

		((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setText("钓鱼去");
		GameApi.paste();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("钓鱼去", GameActivity.clipMsg);

		GameApi.setActivityIndex(GameApi.PINYUINDEX);
		GameActivity second = Robolectric.buildActivity(GameActivity.class, new Intent()).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, second.getRequestedOrientation());
		assertTrue(GameApi.getActivity() == second);
	}
}
