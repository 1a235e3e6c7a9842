package com.cytanix.app.wallet.certification;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The real-name certification, opened as the wallet's menu opens it (WalletApi.startRealNameCert, no extras). */
@RunWith(RobolectricTestRunner.class)
public class WalletCertificationActivityTest {

	/** A form filled but for its dates is refused at the start date, the first one unpicked. */
	@Test
	public void formWithoutDatesIsRefused() {
		WalletCertificationActivity form = Robolectric.buildActivity(WalletCertificationActivity.class, new Intent()).setup().get();
		((TextView) form.findViewById(R.id.name_et)).setText("张三");
		((TextView) form.findViewById(R.id.id_num_et)).setText("110101800101123");
		((TextView) form.findViewById(R.id.communication_et)).setText("北京市东城区");
		form.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("证件起始时间不能为空", ShadowToast.getTextOfLatestToast());
	}
}
