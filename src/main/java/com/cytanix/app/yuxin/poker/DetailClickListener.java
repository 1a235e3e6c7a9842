/*
 * Opens the detail screen for one finished round when the result board's detail button is tapped.
 * It carries the round's cards, total, scores, crown bytes, player codes, round number and group
 * as intent extras. PokerResultLayout creates one instance per rendered item, so each button holds
 * its own round's data.
 */
package com.cytanix.app.yuxin.poker;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cytanix.app.yuxin.game.result.Game13DetailActivity;

final class DetailClickListener implements View.OnClickListener {

	final PokerResultLayout layout;
	final String total;
	final String result;
	final Context context;
	final String strMyCards;
	final byte[] cardState;
	final long[] lPlayerCodes;
	final int iTime;
	final long lGroup;
	
	DetailClickListener(PokerResultLayout layout, String total, String result, Context context, String strMyCards,
			byte[] cardState, long[] lPlayerCodes, int iTime, long lGroup) {
		this.layout = layout;
		this.total = total;
		this.result = result;
		this.context = context;
		this.strMyCards = strMyCards;
		this.cardState = cardState;
		this.lPlayerCodes = lPlayerCodes;
		this.iTime = iTime;
		this.lGroup = lGroup;
	}
	
	@Override
	public void onClick(View v) {
		// Both the total and the score string must be present. A null, or the literal text "null",
		// shows a short toast and stops here instead of opening the screen.
		if (total == null || total.equals("null") || result == null || result.equals("null")) {
			Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
			return ;
		}
		
		Intent intent = new Intent(context, Game13DetailActivity.class);
		intent.putExtra("myCards", strMyCards);
		intent.putExtra("total", total);
		intent.putExtra("result", result);
		intent.putExtra("cardState", cardState);
		intent.putExtra("lPlayerCode", lPlayerCodes);
		intent.putExtra("iTime", iTime);
		intent.putExtra("_group", lGroup);
		// setFlags replaces any flags already on the intent, leaving single-top as the only one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

}
