/*
 * Shows a finished tower's top three, plus the current user's reached layer, relegation count and
 * fish earned. onCreate reads the tower code and cursor, stores the account code in startCode,
 * binds views and starts TowerResultLoadTask. showResult then reads towerInfo and towerStat, which
 * must already be filled by that point.
 */
package com.cytanix.app.tower.build;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.struct.profile.PlayerFlags;
import com.cytanix.util.struct.profile.Profile;
import com.cytanix.util.yuyou.YuyouViewLoader;

public class TowerResultActivity extends CytanixActivity {
	ImageView firstAvatar, secondAvatar, thirdAvatar;
	TextView firstName, secondName, thirdName, reachText, getText, relegationText;
	TextView firstKeshuText, secondKeshuText, thirdKeshuText;
	YuyouViewLoader imageLoader;
	
	Profile towerInfo;
	PlayerFlags towerStat;
	/**
	 * This is the signed-in account code, captured in onCreate and used by showResult to find the
	 * user among the three ranking slots.
	 */
	long startCode;
	
	/** 显示前三名,以及本人所得的鱼**/
	void showResult() {
		// myWeight takes the grams of whichever slot matches startCode, with later slots
		// overriding earlier ones, and is otherwise 0. For example, keyCodes {A, me, 0} with
		// slotIds {500, 300, 0} gives 300.
		int myWeight;
		if (towerInfo.keyCodes[0] != 0L) {
			if (towerInfo.keyCodes[0] == startCode) {
				myWeight = towerInfo.slotIds[0];
			} else {
				myWeight = 0;
			}
			imageLoader.loadTextAndImage(firstName, 0.6F, firstAvatar, towerInfo.keyCodes[0]);
			firstKeshuText.setText(towerInfo.slotIds[0] + "g");
		} else {
			myWeight = 0;
		}
		if (towerInfo.keyCodes[1] != 0L) {
			if (towerInfo.keyCodes[1] == startCode) {
				myWeight = towerInfo.slotIds[1];
			}
			imageLoader.loadTextAndImage(secondName, 0.6F, secondAvatar, towerInfo.keyCodes[1]);
			secondKeshuText.setText(towerInfo.slotIds[1] + "g");
		}
		if (towerInfo.keyCodes[2] != 0L) {
			if (towerInfo.keyCodes[2] == startCode) {
				myWeight = towerInfo.slotIds[2];
			}
			imageLoader.loadTextAndImage(thirdName, 0.6F, thirdAvatar, towerInfo.keyCodes[2]);
			thirdKeshuText.setText(towerInfo.slotIds[2] + "g");
		}
		reachText.setText(towerStat.myLayer + "层");
		relegationText.setText(towerStat.relegationTimes + "次");
		// When the user is not in the top three, or their slot shows 0g, the text falls back to
		// towerInfo.minCount. With minCount 20, the text is "20g鱼".
		if (myWeight != 0) {
			getText.setText(myWeight + "g鱼");
		} else {
			getText.setText(towerInfo.minCount + "g鱼");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tower_result_activity);
		towerInfo = new Profile();
		towerStat = new PlayerFlags();
		// The loader is created before the code check, so it exists even when loading is skipped.
		imageLoader = new YuyouViewLoader(application);
		
		towerInfo.timeStamp = getIntent().getLongExtra("toCode", 0L);
		towerInfo.cursor = getIntent().getIntExtra("id", 0);
		
		// A missing or zero "toCode" only shows a toast; no views are bound and no load starts.
		if (towerInfo.timeStamp == 0L) {
			toastNow("数据错误");
		}else {
			startCode = application.getAccountCode();
			
			findViewById(R.id.btn_confirm).setOnClickListener(this);
			firstAvatar = (ImageView) findViewById(R.id.iv_tower_first_touxiang);
			secondAvatar = (ImageView) findViewById(R.id.iv_tower_second_touxiang);
			thirdAvatar = (ImageView) findViewById(R.id.iv_tower_third_touxiang);
			firstName = (TextView) findViewById(R.id.tv_tower_first_name);
			firstKeshuText = (TextView) findViewById(R.id.tv_tower_first_keshu);
			secondName = (TextView) findViewById(R.id.tv_tower_second_name);
			secondKeshuText = (TextView) findViewById(R.id.tv_tower_second_keshu);
			thirdName = (TextView) findViewById(R.id.tv_tower_third_name);
			thirdKeshuText = (TextView) findViewById(R.id.tv_tower_third_keshu);
			reachText = (TextView) findViewById(R.id.tv_you_reach);
			getText = (TextView) findViewById(R.id.tv_you_get);
			relegationText = (TextView) findViewById(R.id.tv_relegation_times);
			
			startNet(0,  new TowerResultLoadTask(this));
		}
	}

}
