/*
 * Click handler for the prompt shown before a game request. It dismisses the dialog, optionally
 * remembers the choice, and then starts the game request with the card values, suits, tower level
 * and callback it was built with.
 */
package com.cytanix.app.tower;

import android.view.View;

import com.cytanix.app.tower.dialog.PromptDialog;

final class GameResultClickListener implements View.OnClickListener {
    
    final TowerController host;
    
    final PromptDialog dialog;
    
    final int[] cardValues, cardSuits;
    
    final int towerLevel;
    
    final TowerGameDialog callback;
    
	GameResultClickListener(TowerController host, PromptDialog dialog, int[] cardValues, int[] cardSuits, int towerLevel, TowerGameDialog callback) {
        this.host = host;
        this.dialog = dialog;
        this.cardValues = cardValues;
        this.cardSuits = cardSuits;
        this.towerLevel = towerLevel;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        // Only a checked box writes "gameResult" as true and commits it. An unchecked box leaves
        // any earlier stored value unchanged.
        if(dialog.isChecked()){
        	host.spHelper.saveBoolean("gameResult", true);
        	host.spHelper.commit();
    	}
        host.startGameNet(cardValues, cardSuits, towerLevel, callback);
    }
    
}
