package com.cytanix.app.regist;

import android.support.v4.app.Fragment;

/**fragment的一些共性
 */
public interface RegistNavigator {

	//各个fragment回退的方法
	public void goBack();
	//跳到下一个fragment
	public void showFragment(Fragment fragment);


}
