package cn.cytanix.nemo.util.widget.viewpager;

import android.os.Bundle;

/** A page fragment that takes data sent from its activity through the adapter. */
public interface IFragmentHelper {
	void dealDataFromActivity(Bundle bundle);
}
