package com.cytanix.app.letter.holder;

import android.widget.Button;

/** A letter row's views: the confirm button (a letter not handled yet) and its disabled twin (handled). */
public class LetterViewHolder {

	public Button confirmButton;
	public Button confirmUnableButton;
}
