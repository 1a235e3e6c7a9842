package com.cytanix.app.circle.circlerank.detail.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytanix.app.circle.circlerank.model.ImageRankItem;
import com.cytanix.app.circle.circlerank.model.RankItem;
import com.nostra13.universalimageloader.core.ImageLoader;

/** The post's words and a picture for each of its addresses. */
public class NineImageDetailView extends TextSection {

	private LinearLayout images;

	public NineImageDetailView(Context context) {
		super(context);
	}

	@Override
	public void bindView(View root) {
		super.bindView(root);
		images = new LinearLayout(context);
		((LinearLayout) root).addView(images);
	}

	@Override
	public void bindData(RankItem item) {
		super.bindData(item);
		images.removeAllViews();
		if (item instanceof ImageRankItem) {
			for (String url : ((ImageRankItem) item).images) {
				ImageView image = new ImageView(context);
				images.addView(image, new LinearLayout.LayoutParams(0, 200, 1));
				ImageLoader.getInstance().displayImage(url, image);
			}
		}
	}
}
