/*
 * Actions a game dialog reports back: playing cards with or without a type, the game ending, and
 * surrendering.
 */
package com.cytanix.app.tower;

public interface TowerCallback2 {

	abstract void play(int[] cardsValues, int[] cardsSuits, int type, TowerGameDialog dialong);
	abstract void play(int[] cardsValues, int[] cardsSuits, TowerGameDialog dialong);
	abstract void onGameEnd(TowerGameDialog dialong);
	abstract void surrender(TowerGameDialog dialong);
}
