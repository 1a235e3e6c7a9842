package com.cytanix.app.circle.item.binder;

import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlerank.model.RankItem;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The author and the post time. */
class HeadPartBinder implements PartBinder {
	@Override
	public void bind(View view, RankItem item, int position) {
		((TextView) view.findViewById(R.id.circle_item_name_tv)).setText(item.accountText);
		((TextView) view.findViewById(R.id.circle_item_time_tv)).setText(
				new SimpleDateFormat("MM-dd HH:mm").format(new Date(item.timeMicros / 1000)));
	}
}
