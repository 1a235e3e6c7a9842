package com.cytanix.app.backstreet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The mall pages' back-street prompt. Its modes are the two the mall script asks for
 * (NewBaseMallModel.callAppModule types 3 and 4), as the street and shop pages are paired there:
 * MODE_STREET offers the user's streets, MODE_SHOP offers to open a shop.
 */
public class BackstreetDialog extends Dialog implements View.OnClickListener {

	public static final int MODE_STREET = 3;
	public static final int MODE_SHOP = 4;

	final TextView messageTv;
	final Button goBtn;
	int mode = MODE_STREET;

	public BackstreetDialog(Context context) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		messageTv = new TextView(context);
		goBtn = new Button(context);
		goBtn.setOnClickListener(this);
		root.addView(messageTv);
		root.addView(goBtn);
		setContentView(root);
		setMode(MODE_STREET);
	}

	public void setMode(int mode) {
		this.mode = mode;
		if (mode == MODE_SHOP) {
			messageTv.setText("在后街开一家铺面");
			goBtn.setText("去开店");
		} else {
			messageTv.setText("查看我的街道");
			goBtn.setText("我的街道");
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
		Context context = getContext();
		Class target = mode == MODE_SHOP ? OpenShopActivity.class : MyStreetActivity.class;
		context.startActivity(new Intent(context, target));
	}
}
