/*
 * Loads an animated face's frames in the background and installs them on an ImageView.
 * doInBackground turns the face path into an animation XML path and loads its frames into an
 * XmlAnimationDrawable. It returns 0 on success and -1 on a null view map, an empty XML path or
 * any exception. onPostExecute, on the UI thread, registers the task in the owner's task map under
 * the owner's lock. It then stops and detaches any animation the view already shows, sets the new
 * drawable as the background and starts it.
 */
package com.cytanix.util.chat.animation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cytanix.util.chat.face.FaceUtils;
import com.cytanix.util.data.ChatMessageDao;

import java.util.regex.Pattern;

/**
 * 加载GIF
 */

public final class GifLoadTask extends AsyncTask {

    final ViewImageManager owner;
    private String path;
    private ImageView view;
    private XmlAnimationDrawable loader;
    private Context context;
    private Integer key;

    public GifLoadTask(ViewImageManager owner, Context context, String path, ImageView view, Integer key) {
        this.owner = owner;
        this.context = context;
        // The drawable is created up front and filled off the UI thread; it is attached to the
        // view only after loading succeeds.
        this.loader = new XmlAnimationDrawable(context);
        this.path = path;
        this.view = view;
        this.key = key;
    }

    private Integer load() {
        try {
            if (owner.views == null) {
                cancel(true);
                return -1;
            }
            String xmlPath;
            // A path containing "bygif" followed by 5 or 6 digits, in any case, is converted
            // directly; "[bygif12345]" matches. Any other path is taken as a bracketed face
            // meaning: the brackets are stripped and the face path is looked up through
            // ChatMessageDao.
            if (Pattern.compile(".*bygif[0-9]{5,6}.*", Pattern.CASE_INSENSITIVE).matcher(path).matches()) {
                xmlPath = FaceUtils.faceIconToAnimXml(path);
            } else {
                String faceMean = path.replace("[", "").replace("]", "");
                String bygif = ChatMessageDao.getFacePathByMean(view.getContext(), faceMean, 1);
                xmlPath = FaceUtils.faceIconToAnimXml(bygif);
            }
            if (TextUtils.isEmpty(xmlPath)) {
                cancel(true);
                return -1;
            }
            // FaceUtils.isSdcardPath chooses between loading frames from a file and the other
            // frame loader.
            if (FaceUtils.isSdcardPath(xmlPath)) {
                loader.loadFileFrames(xmlPath);
            } else {
                loader.loadFrames(xmlPath);
            }
            // Checked again because loading can take a while and the manager may be torn down
            // meanwhile.
            if (owner.views == null) {
                cancel(true);
                return -1;
            }
        } catch (Exception e) {
            return -1;
        }
        return 0;
    }

    @Override
    protected final Object doInBackground(Object[] datas) {
        return load();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Only 0 reaches the install step; AsyncTask delivers a cancelled task to onCancelled
        // rather than here.
        int errorOrCancel = (Integer) result;
        try {
            if (errorOrCancel != -1) {
                synchronized (owner) {
                    // Registering only after a successful load means CancelUnvisibleTask and
                    // ClearViewsTask see only tasks whose drawable is in use.
                    owner.tasks.put(key, this);
                }
                Drawable drawable = view.getBackground();
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    AnimationDrawable anim = (AnimationDrawable) drawable;
                    // The old animation is unhooked from its view before it is stopped, so it no
                    // longer invalidates a view it is leaving.
                    drawable.setCallback(null);
                    if (owner.views.get(key) != null) {
                        owner.views.get(key).clearAnimation();
                        owner.views.get(key).setBackgroundDrawable(null);
                    }

                    boolean isRunning = anim.isRunning();
                    if (isRunning) {
                        anim.stop();
                        drawable.setVisible(false, false);
                    }
                }
                view.setBackgroundDrawable(loader);
                owner.views.put(key, view);
                // Started only after it becomes the background, so the first frame is drawn on
                // this view.
                loader.start();
            }
        } catch (Exception e) {
        }
    }

}
