package cn.cytanix.nemo.util.widget.viewpager;

import android.support.v4.app.Fragment;

/** Builds the fragment for a page of a ViewpagerFragmentAdapter / ViewpagerStateFragmentAdapter. */
public interface IViewpagerFragmentCallback {
	Fragment createFragment(int position);
}
