/*
 * Builds a game menu screen whose rows are shown or hidden by flags on the application's
 * EntityIssuer, and sends taps on shown rows to the matching game screen. In onCreate, each row
 * with a flag of 0 is hidden; otherwise this activity becomes its click listener, so onClick only
 * hears from shown rows and the title bar's back icon. Divider lines are then hidden to match
 * which rows remain. Race and fire rows stay hidden whatever their flags are.
 */
package com.cytanix.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.logic.entity.EntityIssuer;
import cn.cytanix.nemo.util.AndroidUtil;
import cn.cytanix.nemo.util.base.BaseApp;

import com.cytanix.app.cupboard.CupboardMainActivity;
import com.cytanix.app.dragonboat.DragonboatActivity;
import com.cytanix.app.firecontrol.game.FireGameActivity;
import com.cytanix.app.net.FishNetActivity;
import com.cytanix.app.pool.PoolMainActivity;
import com.cytanix.app.race.RaceMainActivity;
import com.cytanix.app.widgets.BaseActivity2;

public class GameActivity extends BaseActivity2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);

		((TextView) this.findViewById(R.id.app_common_bar_title_tv)).setText("游戏");
		this.findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		// The flags are read once here, so later changes to the issuer do not update rows already
		// laid out.
		EntityIssuer issuer = mApplication.getEntityIssuer();

		if (issuer.fishbowlFlag == 0) {
			findViewById(R.id.game_bowl_rlyt).setVisibility(View.GONE);
		} else {
			findViewById(R.id.game_bowl_rlyt).setOnClickListener(this);
		}
		if (issuer.poolFlag == 0) {
			findViewById(R.id.game_pool_rlyt).setVisibility(View.GONE);
		} else {
			findViewById(R.id.game_pool_rlyt).setOnClickListener(this);
		}
		if (issuer.netFlag == 0) {
			findViewById(R.id.game_net_rlyt).setVisibility(View.GONE);
		} else {
			findViewById(R.id.game_net_rlyt).setOnClickListener(this);
		}
		if (issuer.raceFlag != 0) {}
		// the race entry is always hidden
		findViewById(R.id.game_race_rlyt).setVisibility(View.GONE);
		if (issuer.dragonboatFlag == 0) {
			findViewById(R.id.game_dragonboat_rlyt).setVisibility(View.GONE);
		} else {
			findViewById(R.id.game_dragonboat_rlyt).setOnClickListener(this);
		}
		if (issuer.tasteFlag == 0) {
			findViewById(R.id.game_taste_rlyt).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.game_taste_tv)).setText(issuer.tasteTitle);
			findViewById(R.id.game_taste_rlyt).setOnClickListener(this);
		}
		if (issuer.fireFlag != 0) {}
		// the fire entry is always hidden
		findViewById(R.id.game_fire_rlyt).setVisibility(View.GONE);
		
		
		// The bowl divider stays only if a pool or net row follows. For example, poolFlag 0 and
		// netFlag 1 keeps it, while both 0 hides it.
		if (issuer.poolFlag == 0 && issuer.netFlag == 0) {
			findViewById(R.id.view_bowl_line).setVisibility(View.GONE);
		}
		if (issuer.netFlag == 0) {
			findViewById(R.id.view_pool_line).setVisibility(View.GONE);
		}
		// The net and taste dividers are hidden in every case.
		findViewById(R.id.view_net_line).setVisibility(View.GONE);
		if (issuer.tasteFlag == 0) {
			findViewById(R.id.view_dragonboat_line).setVisibility(View.GONE);
		}
		findViewById(R.id.view_taste_line).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.game_bowl_rlyt:
			//鱼缸
			Bundle bundle = new Bundle();
			// The fishbowl screen is started by class name in this package, and it gets the
			// current account code under this key.
			bundle.putLong("intent_cur_account_code", BaseApp.getApplication().getAccountCode());
			AndroidUtil.goToActivity(this, getPackageName(), "cn.cytanix.fishbowl.FishbowlMainActivity", bundle);
			break;
		case R.id.game_pool_rlyt:
			//鱼塘
			startActivity(new Intent(this, PoolMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			break;
		case R.id.game_net_rlyt:
			//渔网
			startActivity(new Intent(this, FishNetActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			break;
		// onCreate never sets this listener on the race or fire rows.
		case R.id.game_race_rlyt:
			//赛鱼
			startActivity(new Intent(this, RaceMainActivity.class));
			break;
		case R.id.game_dragonboat_rlyt:
			//龙舟
			DragonboatActivity.launch(this, null, 0L);
			break;
		case R.id.game_taste_rlyt:
			startActivity(new Intent(this, CupboardMainActivity.class));
			break;
		case R.id.game_fire_rlyt:
			startActivity(new Intent(this, FireGameActivity.class));
			break;
		case R.id.app_common_bar_left_iv:
			// The back icon closes this screen.
			this.finish();
			break;

		default:
			break;
		}
	}
}
