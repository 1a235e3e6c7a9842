package com.cytanix.app.circle.circlehome.publish;

import android.app.Activity;

/** The presenter of the class named when the publish screen was launched (a public no-argument constructor). */
final class PresenterFactory {

	private PresenterFactory() {
	}

	static CircleHomePublishPresenter create(Activity activity, String className) {
		try {
			return (CircleHomePublishPresenter) Class.forName(className).newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("no publish presenter " + className, e);
		}
	}
}
