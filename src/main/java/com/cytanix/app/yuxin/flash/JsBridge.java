/*
 * Object exposed to page scripts as CallJava, holding the FlashView that created it.
 */
package com.cytanix.app.yuxin.flash;

final class JsBridge {

	final FlashView view;

	JsBridge(FlashView view) {
		this.view = view;
	}

}
