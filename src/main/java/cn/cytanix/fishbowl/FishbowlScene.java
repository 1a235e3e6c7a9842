package cn.cytanix.fishbowl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.fishbowl.detail.BowlDataResultActivity;
import cn.cytanix.fishbowl.detail.BowlSceneActivity;
import cn.cytanix.nemo.scene.base.BaseScene;

/**
 * The bowl scene of FishbowlMainActivity. The scene engine that drew it is not in the tree, so the
 * scene is a plain view: the bowl picture with its two actions, the bowl data (of the friend when a
 * friend's bowl is shown, else of the user) and the theme grid.
 */
class FishbowlScene extends BaseScene implements View.OnClickListener {

    private final FishbowlMainActivity activity;
    private final LinearLayout view;
    private final TextView dataButton;
    private final TextView sceneButton;
    private final long shownCode;

    FishbowlScene(FishbowlMainActivity activity, boolean preview) {
        this.activity = activity;
        shownCode = activity.getFriendCode() != 0 ? activity.getFriendCode() : activity.getAccountCode();
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundResource(R.drawable.bowl_scene_0);
        dataButton = new TextView(activity);
        dataButton.setText("鱼缸数据");
        dataButton.setOnClickListener(this);
        sceneButton = new TextView(activity);
        sceneButton.setText("更换主题");
        sceneButton.setOnClickListener(this);
        view.addView(dataButton);
        if (!preview && activity.getFriendCode() == 0) {
            view.addView(sceneButton);
        }
        activity.showPromptIfFriend();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == dataButton) {
            BowlDataResultActivity.start(activity, shownCode);
        } else if (v == sceneButton) {
            BowlSceneActivity.start(activity);
        }
    }

}
