package com.cytanix.app.shezhi.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.shezhi.account.AccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Invitation codes from the account screen: the list of codes, then a new code whose days are checked. */
@RunWith(RobolectricTestRunner.class)
public class YaoqingmaLvActivityTest {

	@Test
	public void listThenNewCodeWithCheckedDays() {
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		account.findViewById(R.id.rlyt_card).performClick();
		Intent open = shadowOf(account).getNextStartedActivity();
		assertEquals(YaoqingmaLvActivity.class.getName(), open.getComponent().getClassName());

		YaoqingmaLvActivity list = Robolectric.buildActivity(YaoqingmaLvActivity.class, open).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.yqm_lv);
		assertEquals(5, lv.getAdapter().getCount());
		View third = lv.getAdapter().getView(2, null, lv);
		assertEquals("K181273738", ((TextView) third.findViewById(R.id.item_yqm_tv)).getText().toString());
		assertEquals("12天", ((TextView) third.findViewById(R.id.item_yqm_tv_tianshu)).getText().toString());
		assertEquals(View.GONE, third.findViewById(R.id.item_yqm_iv_touxiang).getVisibility());
		lv.performItemClick(third, 2, 2);
		assertEquals("2", ShadowToast.getTextOfLatestToast());

		list.findViewById(R.id.app_iv_lsb).performClick();
		Intent make = shadowOf(list).getNextStartedActivity();
		assertEquals(YaoqingmaShengchengActivity.class.getName(), make.getComponent().getClassName());
		YaoqingmaShengchengActivity gen = Robolectric.buildActivity(YaoqingmaShengchengActivity.class, make).setup().get();
		EditText code = (EditText) gen.findViewById(R.id.yqm_et);
		EditText days = (EditText) gen.findViewById(R.id.yqm_et_tianshu);
		TextView error = (TextView) gen.findViewById(R.id.yqm_error);
		code.setText("ABCD");
		assertEquals(gen.getString(R.string.yaoqingma_yqm_error), error.getText().toString());
		assertEquals(false, gen.findViewById(R.id.app_iv_ok).isClickable());
		code.setText("ABCDE");
		assertEquals(View.INVISIBLE, gen.findViewById(R.id.yqm_rlyt_error).getVisibility());
		days.setText("16");
		gen.findViewById(R.id.app_iv_ok).performClick();
		assertEquals(gen.getString(R.string.yaoqingma_tianshu_error), error.getText().toString());
		days.setText("7");
		gen.findViewById(R.id.app_iv_ok).performClick();
		assertEquals("ABCDE;7", ShadowToast.getTextOfLatestToast());
	}
}
