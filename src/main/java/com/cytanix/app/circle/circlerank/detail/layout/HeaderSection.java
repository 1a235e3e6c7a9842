package com.cytanix.app.circle.circlerank.detail.layout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.circle.circlerank.model.RankItem;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The post's author and time. */
public class HeaderSection extends DetailSection {

	private TextView nameText;
	private TextView timeText;

	public HeaderSection(Context context) {
		super(context);
	}

	@Override
	public void bindView(View root) {
		nameText = addText(root);
		timeText = addText(root);
	}

	@Override
	public void bindData(RankItem item) {
		nameText.setText(item.accountText);
		timeText.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(item.timeMicros / 1000)));
	}
}
