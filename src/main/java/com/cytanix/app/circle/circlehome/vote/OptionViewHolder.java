package com.cytanix.app.circle.circlehome.vote;

import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.widgets.easygridview.AddEasyGridView;

/** A row of the vote publish options: its label, the option's text and its pictures; position is the option it shows. */
final class OptionViewHolder {
	TextView labelText;
	EditText optionEdit;
	AddEasyGridView photoGrid;
	int position;
}
