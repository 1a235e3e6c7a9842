package com.cytanix.app.circle.circlehome.publish;

import android.app.Activity;

import java.util.ArrayList;

/** What a kind of community post (the class CircleHomePublishActivity is launched with) does. */
public abstract class CircleHomePublishPresenter {

	public abstract String getTitle();

	/** Sends the post (photos: PhotoAlbumItem, homes: maps with 338) and tells callback the outcome. */
	public abstract void publish(String title, String content, ArrayList photos, ArrayList homes, PublishCallback callback);

	/** Lets the user choose the communities; the choice comes back to activity as request 13 ("homedata"). */
	public abstract void chooseHome(Activity activity, ArrayList homes);
}
