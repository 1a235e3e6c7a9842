/*
 * Pull-down callback bound to one BasePullDownView; it only stores the reference.
 */
package com.cytanix.common.navpages.pullview;

final class PullDownListener implements PullDownCallback {
	final BasePullDownView pullView;

	PullDownListener(BasePullDownView pullView) {
		this.pullView = pullView;
	}
}
