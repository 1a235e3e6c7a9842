package cn.cytanix.nemo.scene.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.cytanix.app.widgets.BaseActivity2;
import com.orange.content.SceneBundle;

/**
 * Base of the scene (fish bowl) screens: shows the scene from createScene() in a full-screen
 * render layout, and hands activity results, as built by buildResultBundle, to the scene.
 */
public abstract class BaseSceneActivity extends BaseActivity2 {

	private FrameLayout mRenderLayout;
	private BaseScene mScene;

	public abstract BaseScene createScene();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRenderLayout = new FrameLayout(this);
		setContentView(mRenderLayout);
		mScene = createScene();
		if (mScene.getView() != null) {
			mRenderLayout.addView(mScene.getView());
		}
	}

	public FrameLayout getRenderLayout() {
		return mRenderLayout;
	}

	/** The result to pass to the scene, or null for none. */
	protected SceneBundle buildResultBundle(int requestCode, int resultCode, Intent data) {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SceneBundle bundle = buildResultBundle(requestCode, resultCode, data);
		if (bundle != null && mScene != null) {
			mScene.onSceneResult(bundle);
		}
	}
}
