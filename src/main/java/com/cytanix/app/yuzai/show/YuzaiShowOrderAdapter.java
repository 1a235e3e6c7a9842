/*
 * Pager adapter with one page per entry in icons, each page showing a head image and a title. The
 * one-argument constructor gives display-only pages with blue 12dp titles. The two-argument
 * constructor uses the 领养 titles, a button background and an ItemClickListener that reports the
 * page position to the callback. icons and titles are indexed by the same position, so they must
 * keep the same length and order.
 */
package com.cytanix.app.yuzai.show;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.BaseActivity;

public class YuzaiShowOrderAdapter extends PagerAdapter {

	public final static int[] weights = {1, 1, 8, 1, 4, 6, 5};
	
	private final int[] icons = {R.drawable.yuzai_bg_help_public, R.drawable.yuzai_bg_help_private, R.drawable.yuzai_bg_help_dream, R.drawable.yuzai_bg_help_student, R.drawable.yuzai_bg_help_mi, R.drawable.yuzai_bg_help_biao, R.drawable.yuzai_bg_help_ming};
	
	private String[] titles = {"公崽", "私崽", "梦崽", "学崽", "谜崽", "标崽", "名崽"};
	
	private LayoutInflater inflater;
	private float textSize;
	private View.OnClickListener clickListener;

	public YuzaiShowOrderAdapter(BaseActivity activity) {
		super();
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Multiplying density by 12 converts 12dp to pixels, for example 36 px at density 3.0,
		// which is why the text size is later set with COMPLEX_UNIT_PX.
		textSize = activity.getResources().getDisplayMetrics().density * 12;
	}
	
	public YuzaiShowOrderAdapter(BaseActivity activity, ItemClickCallback callback) {
		super();
		titles = new String[] {"领养公崽", "合养私崽", "领养梦崽", "领养学崽", "领养谜崽", "领养标崽", "领养名崽"};
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// textSize is not set here; it is read only in the branch where clickListener is null.
		clickListener = new ItemClickListener(this, callback);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// instantiateItem returns the page view itself, so the object is the view to remove.
		if (object != null) {
			container.removeView((View) object);
		} else {
			super.destroyItem(container, position, object);
		}
	}

	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// attachToRoot is false because the page is added below and returned as the key that
		// isViewFromObject compares.
		View provider = inflater.inflate(R.layout.yuzai_fragment_weilingyang, container, false);
		ImageView ivHead = (ImageView) provider.findViewById(R.id.iv_head);
		ivHead.setImageResource(icons[position]);
		TextView tvName = (TextView) provider.findViewById(R.id.tv_name);
		// This tag holds the position that ItemClickListener casts back to Integer.
		tvName.setTag(position);
		tvName.setText(titles[position]);
		if (clickListener != null) {
			tvName.setBackgroundResource(R.drawable.btn_yuzai_jieshao);
			tvName.setOnClickListener(clickListener);
		} else {
			tvName.setTextColor(0xff46abde);
			tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		container.addView(provider);
		return provider;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
}
