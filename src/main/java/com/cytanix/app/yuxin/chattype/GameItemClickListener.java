/*
 * Handles taps in GameFaceView's grid. It marks the item selected, runs the action for that
 * position through a new FaceSaleHelper built from the view's fields, and then sends the item's
 * label as chat text.
 */
package com.cytanix.app.yuxin.chattype;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.cytanix.app.yuxin.game.FaceSaleHelper;

class GameItemClickListener implements OnItemClickListener {
	final GameFaceView gameView;
	final GridView gridView;
	GameItemClickListener(GameFaceView gF, GridView gV) {
		this.gameView = gF;
		gridView = gV;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.gameView.setSelectedIndex(position);
		FaceSaleHelper mGameLauncher = new FaceSaleHelper(gameView.application,gameView.activity, gameView.chatParams, gameView.faceConfig);
		mGameLauncher.handleAction(position);
		// position indexes typeNames directly, so the label array must be at least as long as the
		// icon list.
		this.gameView.chatCallback.onTextReady(gameView.typeNames[position]);
	}
}
