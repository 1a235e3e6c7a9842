/*
 * Plain holder for one WindAdapter row's view references; all fields are package-visible and stay
 * unset until the adapter assigns them.
 */
package com.cytanix.app.yuzhuang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ShopViewHolder {
	
	final WindAdapter host;

    ShopViewHolder(WindAdapter windAdapter) {
		host = windAdapter;
	}

	ImageView headImage;
    TextView nameText;
    TextView flag1Text;
    TextView flag2Text;
    TextView flag3Text;
    View telLayout;
    View poolLayout;
    View itemLayout;
	
}
