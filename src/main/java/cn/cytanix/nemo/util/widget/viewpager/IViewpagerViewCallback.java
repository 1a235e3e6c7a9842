package cn.cytanix.nemo.util.widget.viewpager;

import android.view.View;

/** Builds the view for a page of a ViewpagerViewAdapter. */
public interface IViewpagerViewCallback {
	View createView(int position);
}
