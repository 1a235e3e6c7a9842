/*
 * Handles three broadcast actions: phone-state changes and device shutdown both call
 * GameApi.phoneInform(), while the action "com.cytanix.app.game.GameActivity" carries an int
 * MSGTYPE extra. For types 161 and 163 it reads a serialized RecordPoker, copies each player in
 * its pokerArray into that record's numbered per-player fields, and passes the record to a new
 * GameApi through setYuzhenBroadcastEnv.
 */
package com.cytanix.app.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.cytanix.util.struct.poker.PokerPlayer;
import com.cytanix.util.struct.poker.RecordPoker;

/**
 * 游戏广播接受者
 */
public final class GameReceiver extends BroadcastReceiver {

	private String tag = "GameBroad";
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		
		// Phone-state and shutdown broadcasts take the same action and carry no data into GameApi.
		if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
			GameApi.phoneInform();
		} else if (intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {
			GameApi.phoneInform();
		} else if (intent.getAction().equals("com.cytanix.app.game.GameActivity")) {
			// A missing MSGTYPE reads as 0, which no case handles, so the broadcast is ignored.
			int msgType = intent.getIntExtra("MSGTYPE", 0);
			String message = "msgType = " + msgType;
			
			switch (msgType) {
			// Both message types fall into the same path; any other type leaves the switch with no
			// effect.
			case 161:
			case 163:
				Object extra;
				// A RuntimeException while reading the extra ends handling quietly, so a broken
				// payload is dropped rather than crashing the receiver.
				try {
					extra = intent.getSerializableExtra("recordPoker");
				} catch (RuntimeException e) {
					break;
				}
				// instanceof also rejects a null extra, so a missing "recordPoker" is dropped
				// here.
				if (!(extra instanceof RecordPoker)) {
					break;
				}
				RecordPoker recordPoker = (RecordPoker) extra;
				if (recordPoker.pokerArray == null) {
					break;
				}
				// Slot i fills field set i+1, and only slots 0 to 3 have a case. For example, [p,
				// null, q] fills sets 1 and 3 and leaves set 2 as it arrived. Entries past index 3
				// are skipped.
				for (int i = 0; i < recordPoker.pokerArray.length; i++) {
					PokerPlayer pokerPlayer = recordPoker.pokerArray[i];
					if (pokerPlayer == null) {
						continue;
					}
					switch (i) {
					case 0:
						recordPoker.lPlayerCode1 = pokerPlayer.lPlayerCode;
						recordPoker.iCreateTime1 = pokerPlayer.iCreateTime;
						recordPoker.iUpdateTime1 = pokerPlayer.iUpdateTime;
						recordPoker.iSum1 = pokerPlayer.iSum;
						recordPoker.iFish1 = pokerPlayer.iFish;
						recordPoker.iUnion1 = pokerPlayer.iUnion;
						recordPoker.iPoint1 = pokerPlayer.iPoint;
						break;
					case 1:
						recordPoker.lPlayerCode2 = pokerPlayer.lPlayerCode;
						recordPoker.iCreateTime2 = pokerPlayer.iCreateTime;
						recordPoker.iUpdateTime2 = pokerPlayer.iUpdateTime;
						recordPoker.iSum2 = pokerPlayer.iSum;
						recordPoker.iFish2 = pokerPlayer.iFish;
						recordPoker.iUnion2 = pokerPlayer.iUnion;
						recordPoker.iPoint2 = pokerPlayer.iPoint;
						break;
					case 2:
						recordPoker.lPlayerCode3 = pokerPlayer.lPlayerCode;
						recordPoker.iCreateTime3 = pokerPlayer.iCreateTime;
						recordPoker.iUpdateTime3 = pokerPlayer.iUpdateTime;
						recordPoker.iSum3 = pokerPlayer.iSum;
						recordPoker.iFish3 = pokerPlayer.iFish;
						recordPoker.iUnion3 = pokerPlayer.iUnion;
						recordPoker.iPoint3 = pokerPlayer.iPoint;
						break;
					case 3:
						recordPoker.lPlayerCode4 = pokerPlayer.lPlayerCode;
						recordPoker.iCreateTime4 = pokerPlayer.iCreateTime;
						recordPoker.iUpdateTime4 = pokerPlayer.iUpdateTime;
						recordPoker.iSum4 = pokerPlayer.iSum;
						recordPoker.iFish4 = pokerPlayer.iFish;
						recordPoker.iUnion4 = pokerPlayer.iUnion;
						recordPoker.iPoint4 = pokerPlayer.iPoint;
						break;
					}
				}
				// The record is passed on even if every slot was null and no numbered field
				// changed.
				new GameApi().setYuzhenBroadcastEnv(recordPoker);
				break;
			}
			
		}
		
	}

}
