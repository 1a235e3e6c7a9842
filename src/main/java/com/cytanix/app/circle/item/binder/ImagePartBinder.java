package com.cytanix.app.circle.item.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlerank.model.ImageRankItem;
import com.cytanix.app.circle.circlerank.model.RankItem;
import com.nostra13.universalimageloader.core.ImageLoader;

/** The post's words and a picture for each of its addresses. */
class ImagePartBinder extends TextPartBinder {
	@Override
	public void bind(View view, RankItem item, int position) {
		super.bind(view, item, position);
		LinearLayout images = (LinearLayout) view.findViewById(R.id.circle_item_images_lly);
		images.removeAllViews();
		if (!(item instanceof ImageRankItem)) {
			return;
		}
		for (String url : ((ImageRankItem) item).images) {
			ImageView image = new ImageView(view.getContext());
			images.addView(image, new LinearLayout.LayoutParams(0, 200, 1));
			ImageLoader.getInstance().displayImage(url, image);
		}
	}
}
