/*
 * Draws one row per growth stage, each with its name, its count and a horizontal bar with a fish
 * image at its end. The bar's length is that stage's share of the total, taken over half the
 * screen width. The row count comes from fragment.stageValues, so stageNames must hold at least as
 * many entries.
 */
package com.cytanix.app.yuzai.order;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;

final class GrowAdapter extends BaseAdapter {

	final YuzaiOrderGrowFragment fragment;

	private LayoutInflater inflater;

	public GrowAdapter(YuzaiOrderGrowFragment fragment) {
		this.fragment = fragment;
		this.inflater = (LayoutInflater) this.fragment.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return fragment.stageValues.length;
	}

	@Override
	public final Object getItem(int pos) {
		return null;
	}

	@Override
	public final long getItemId(int pos) {
		return 0;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		// Every row is forced to the fragment's stageHeight.
		AbsListView.LayoutParams pm = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				fragment.stageHeight);
		// convertView is not reused; each call inflates a new row, so the alignment rules added to
		// the fish view never carry over from another row.
		View view = inflater.inflate(R.layout.yuzai_activity_item_orderinfo, parent, false);
		view.setLayoutParams(pm);

		// 名称和人数
		((TextView) view.findViewById(R.id.tv_name)).setText(YuzaiOrderGrowFragment.stageNames[pos]);
		((TextView) view.findViewById(R.id.tv_num)).setText("( " + fragment.stageValues[pos] + "人" + " )");

		// 设置鱼和条的长度
		float length;
		// A total of 0 gives length 0 and avoids dividing by zero.
		if (fragment.total == 0) {
			length = 0;
		} else {
			// For example, screenWidth 1080, a stage value of 5 and a total of 10 give 540 * 5 /
			// 10 = 270.
			length = fragment.screenWidth / 2 * fragment.stageValues[pos] / fragment.total;
		}

		ImageView fishIv = (ImageView) view.findViewById(R.id.iv_grow_fish);
		LinearLayout barLlyt = ((LinearLayout) view.findViewById(R.id.llyt_bar));
		// Decoded only to read the fish image's size, which sets the bar's minimum length and its
		// height.
		Bitmap fishBp = BitmapFactory.decodeResource(fragment.activity.getResources(),
				R.drawable.ic_yuzai_orderinfo_grow_fish);
		int fucks = fishBp.getWidth();
		int bugged = fishBp.getHeight();
		// A non-zero bar shorter than the fish is widened to the fish width so the fish fits; a
		// zero bar stays empty.
		if (length < fucks && length != 0) {
			length = fucks;
		}

		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams((int) length, bugged);
		l.addRule(RelativeLayout.CENTER_VERTICAL);
		barLlyt.setLayoutParams(l);
		barLlyt.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.yuzai_orderinfo_grow_llyt_bg));

		// The fish is pinned to the bar's right edge, top and bottom only when a bar is drawn.
		if (length != 0) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fishIv.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.llyt_bar);
			lp.addRule(RelativeLayout.ALIGN_TOP, R.id.llyt_bar);
			lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.llyt_bar);
		}
		return view;
	}

}
