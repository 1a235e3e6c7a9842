/*
 * Caches an area row's name and code views for reuse.
 */
package com.cytanix.app.login;

import android.widget.TextView;

final class AreaCodeViewHolder {
	TextView nameTv;
	TextView codeTv;

	final AreaCodeDialog dialog;

	AreaCodeViewHolder(AreaCodeDialog dialog) {
		this.dialog = dialog;
	}

}
