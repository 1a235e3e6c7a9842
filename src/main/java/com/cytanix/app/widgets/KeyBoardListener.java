package com.cytanix.app.widgets;

/** Receives the label of each key pressed on a KeyBoardView ("0".."9", "x", "del", ...). */
public interface KeyBoardListener {
	void onKeyPressed(String key);
}
