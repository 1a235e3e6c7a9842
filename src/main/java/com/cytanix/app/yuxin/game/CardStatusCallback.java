/*
 * Receives either the grid-ordered cards the player submitted or a special-hand choice from
 * CardDealer.
 */
package com.cytanix.app.yuxin.game;

public interface CardStatusCallback {

	public void onSubmit(int[] yourClasses, int[] yourNumbers, CardDealer game);

	public void onResult(int[] yourClasses, int[] yourNumbers, int choice, CardDealer game);
}
