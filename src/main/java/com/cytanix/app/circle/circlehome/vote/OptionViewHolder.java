package com.cytanix.app.circle.circlehome.vote;

import android.widget.EditText;
import android.widget.TextView;

/** A row of the vote publish options: its label and the option's text. */
final class OptionViewHolder {
	TextView labelText;
	EditText optionEdit;
}
