package com.cytanix.app.pool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.cytanix.nemo.util.base.BaseApp;

import com.cytanix.app.R;
import com.cytanix.app.pool.pack.PoolPackActivity;
import com.cytanix.app.pool.record.PoolRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pool game, opened as the games hub opens it: records and pack are the user's own. */
@RunWith(RobolectricTestRunner.class)
public class PoolMainActivityTest {

	@Test
	public void ownPoolOpensItsRecordsAndPack() {
		PoolMainActivity pool = Robolectric.buildActivity(PoolMainActivity.class,
				new Intent().setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
		long account = BaseApp.getApplication().getAccountCode();

		// No pool code given: the records and the pack are the user's own.
		pool.findViewById(R.id.record_iv).performClick();
		Intent records = shadowOf(pool).getNextStartedActivity();
		assertEquals(PoolRecordActivity.class.getName(), records.getComponent().getClassName());
		assertEquals(account, records.getLongExtra("PoolCode", -1));
		pool.findViewById(R.id.package_iv).performClick();
		Intent pack = shadowOf(pool).getNextStartedActivity();
		assertEquals(PoolPackActivity.class.getName(), pack.getComponent().getClassName());
		assertEquals(account, pack.getLongExtra("PoolCode", -1));
	}
}
