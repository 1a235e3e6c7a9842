/*
 * Lets a fragment ask its host to show another fragment or go back.
 */
package com.cytanix.app.nfacework.visit;

import android.support.v4.app.Fragment;

public interface FragmentSwitchListener {
	public void showFragment(Fragment fragment);
	public void goBack();
}
