package cn.cytanix.nemo.scene.base;

import android.view.View;

import com.orange.content.SceneBundle;

/** A scene shown by a BaseSceneActivity: its view, and the results other screens send back to it. */
public abstract class BaseScene {

	public abstract View getView();

	/** A result from a screen the scene opened (BaseSceneActivity.buildResultBundle). */
	public void onSceneResult(SceneBundle bundle) {
	}
}
