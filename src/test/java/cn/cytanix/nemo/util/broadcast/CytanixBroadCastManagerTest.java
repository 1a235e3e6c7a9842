package cn.cytanix.nemo.util.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.factory.DefaultMethodBundleTask;

import com.cytanix.app.wallet.money.WalletChargeDoneActivity;
import com.cytanix.app.widgets.BaseActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A screen's registered action: handle method off the main thread, its answer to the callback on it; nothing after unregistering. */
@RunWith(RobolectricTestRunner.class)
public class CytanixBroadCastManagerTest {

	@Test
	public void handleThenCallbackUntilUnregistered() throws Exception {
		final BaseActivity2 screen = Robolectric.buildActivity(WalletChargeDoneActivity.class).setup().get();
		final Thread main = Thread.currentThread();
		final List<String> seen = new ArrayList<String>();
		class Hooks implements IBroadcastCallback, IBroadcastMethod {
			public Object broadcastHandleMethod(BroadcastAction action, Object data) {
				return ((Bundle) data).getString("k") + (Thread.currentThread() != main);
			}

			public void broadcastCallback(BroadcastAction action, Object result) {
				seen.add(result + "," + (Thread.currentThread() == main));
			}
		}
		Hooks hooks = new Hooks();
		CytanixBroadCastManager.getInstance().registerBroadManager(screen, screen.getUniqueId(), hooks, hooks)
				.registerBroad(BroadCastConstants.gActionPoolMsg, DefaultMethodBundleTask.class, true, 1);
		Bundle bundle = new Bundle();
		bundle.putString("k", "a");
		BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionPoolMsg, bundle);
		for (int i = 0; i < 3000 && seen.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}

		CytanixBroadCastManager.getInstance().unregisterBroadManager(screen, screen.getUniqueId());
		BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionPoolMsg, bundle);
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}

		assertEquals(Arrays.asList("atrue,true"), seen);
	}
}
