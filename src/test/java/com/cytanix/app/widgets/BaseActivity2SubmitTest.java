package com.cytanix.app.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsInfo;

import com.cytanix.app.wallet.money.WalletChargeDoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An N screen's command goes out through the engine stand-in and its reply comes back to the screen's thread. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = BaseApp.class)
public class BaseActivity2SubmitTest {

	private static void waitFor(List<?> list, int size) throws InterruptedException {
		for (int i = 0; i < 3000 && list.size() < size; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void replyRunsStartProcessFinishInOrderOnTheScreensThread() throws Exception {
		BaseActivity2 screen = Robolectric.buildActivity(WalletChargeDoneActivity.class,
				new Intent().putExtra("wallet_money", 12.5)).setup().get();
		final Thread screenThread = Thread.currentThread();
		final List<String> calls = new ArrayList<String>();
		CytanixMap params = new CytanixMap();
		params.put(48, 7L);

		screen.submit(BaseActivity2.SHOW_WAIT_LOADING, InsInfo.INFO_NAME, params, new EngineCallback() {
			@Override
			public void callbackStart(int type, int result) {
				super.callbackStart(type, result);
				calls.add("start " + type + " " + result + (Thread.currentThread() == screenThread));
			}

			@Override
			public void callbackProcess(int result, CytanixMap data) {
				calls.add("process " + result + " " + (data != null && data.toByteArray().length == 0));
			}

			@Override
			public void callbackFinish() {
				super.callbackFinish();
				calls.add("finish");
			}
		});
		assertTrue("answered on the caller's stack", calls.isEmpty());

		waitFor(calls, 3);
		assertEquals(Arrays.asList("start " + InsInfo.INFO_NAME + " 0true", "process 0 true", "finish"), calls);
	}

	@Test
	public void engineNetStatusPushReachesTheLetterBroadcast() throws Exception {
		final List<Boolean> status = new ArrayList<Boolean>();
		BaseApp.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				status.add(intent.getBooleanExtra("letter_netstatus", true));
			}
		}, new IntentFilter(BroadCastConstants.gActionLetterUpdateMsg.getAction()));

		BaseApp.getApplication().getTransmiter().engineSetNetType(1);

		waitFor(status, 1);
		// the stand-in has no server link, so every status it pushes (also the one after engineInit) is "down"
		assertTrue(!status.isEmpty() && !status.contains(true));
	}
}
