package cn.cytanix.nemo.util.widget.viewpager;

import android.support.v4.app.Fragment;

/** Receives the fragment of a page (sendDataToFragment). */
public interface ICallBackFragment {
	void callbackFragment(Fragment fragment);
}
