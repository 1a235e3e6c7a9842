package com.cytanix.app.chat.face.fishcanon;

/**
 * Fills the dictionary's pages from its two sources: the left page with the faces in use, the right
 * page with the others.
 */
public class FishCanonPagerController {

	private FishDictionaryActivity activity;
	private final FishCanonUsingSource usingSource;
	private final FishCanonOtherSource otherSource;

	public FishCanonPagerController(FishDictionaryActivity activity, FishCanonUsingSource usingSource,
			FishCanonOtherSource otherSource) {
		this.activity = activity;
		this.usingSource = usingSource;
		this.otherSource = otherSource;
	}

	/** Asks for the faces in use for the left page, and with both also for the others for the right page. */
	public void loadData(boolean both) {
		if (activity == null) return;
		usingSource.load(new FishCanonListCallback(activity.leftPage));
		if (both) otherSource.load(new FishCanonListCallback(activity.rightPage));
	}

	/** Drops the screen; later loads ask nothing. */
	public void release() {
		activity = null;
	}
}
