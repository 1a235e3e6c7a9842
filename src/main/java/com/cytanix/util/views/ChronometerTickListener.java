/*
 * Callback interface that is handed the MyChronometer on a tick.
 */
package com.cytanix.util.views;

public interface ChronometerTickListener {

	void onTick(MyChronometer chronometer);
}
