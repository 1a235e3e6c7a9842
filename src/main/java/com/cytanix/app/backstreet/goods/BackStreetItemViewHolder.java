package com.cytanix.app.backstreet.goods;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Views of one custom-street row: the street's icon, its label and the field to rename it, and the street shown. */
final class BackStreetItemViewHolder {

	CytanixMap street;
	ImageView streetIv;
	TextView streetTv;
	EditText streetEt;
}
