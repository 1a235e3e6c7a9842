/*
 * Caches one row's child views so getView can refill a recycled row without repeating findViewById
 * lookups.
 */
package com.cytanix.app.yuquan;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytanix.common.views.MyImageView;

final class ViewHolder {
	MyImageView icon;
	TextView title;
	TextView content;
	TextView date;
	TextView status;
	View line;
	ProgressBar progress;
}
