/*
 * Drives one tower session for an activity: loadTower starts the status load, and the game dialog
 * reports plays, surrender and game end back here, each turned into a network task started through
 * the activity. It holds the state those tasks share: the open flag, the tower state array and the
 * reserve-level dialog.
 */
package com.cytanix.app.tower;

import com.cytanix.app.tower.dialog.PresaveLevelDialog;
import com.cytanix.app.tower.dialog.PromptDialog;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.helper.PreferenceStore;
import com.cytanix.app.yuzai.widget.dialog.SelectDialog;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.profile.Profile;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.YuyouViewLoader;

public final class TowerController implements TowerCallback2 {

    BaseActivity activity;
    Profile towerInfo;
    YuyouViewLoader session;
    PreferenceStore spHelper;

    // 打开状态 默认状态0没有打开 1已经打开过

    int openState;

    /**
     * Loaded here at construction and replaced by FetchTowerInfoTask; elements 1 and 4 feed the
     * reserve-level dialog.
     */
    int[] towerState;
    PresaveLevelDialog levelDialog;
    SelectDialog yuzaiDialog;

    public TowerController(BaseActivity activity, Profile towerInfo, YuyouViewLoader session) {
        super();
        this.activity = activity;
        this.towerInfo = towerInfo;
        this.session = session;
        this.spHelper = new PreferenceStore(activity.application, "tower_sp");
        this.towerState = FriendDataHelper.getBankLeftArray(activity.application);

    }

    public void loadTower() {
        activity.startNet(1, new TowerLoadTask2(this));
    }

    public void setOpened(int openType) {
        this.openState = 1;
    }

    @Override
    public void onGameEnd(TowerGameDialog dialong) {
        // A null dialog does nothing; otherwise any showing reserve-level dialog is dismissed
        // before the reload with TowerLoadTask, and the game dialog is closed.
        if (dialong != null) {
            if (levelDialog != null && levelDialog.isShowing()) {
                levelDialog.dismiss();
            }
            activity.startNet(1, new TowerLoadTask(this));
            dialong.close();
        }
    }

    private void playWithNotice(int[] cardsValues, int[] cardsSuits, final int type, final TowerGameDialog dialongAbel) {
        // The gameResult preference picks the path: while it is false a notice dialog is built
        // with a listener carrying the play, otherwise the play request starts at once.
        if (!spHelper.getBoolean("gameResult", false)) {
            final PromptDialog promptDialog = new PromptDialog((CytanixActivity) activity);
            promptDialog.setContent("结果稍后将在鱼酬游戏信息中显示");
            promptDialog.setOkClickListener(new GameResultClickListener(this, promptDialog, cardsValues, cardsSuits, type, dialongAbel));
        } else {
            startGameNet(cardsValues, cardsSuits, type, dialongAbel);
        }
    }

    void startGameNet(int[] cardsValues, int[] cardsSuits, final int type, final TowerGameDialog dialongAbel) {
        activity.startNet(1, new PlayCardCallback(this, cardsValues, cardsSuits, type, dialongAbel));
    }

    @Override
    public void play(int[] cardsValues, int[] cardsSuits, final int type, final TowerGameDialog dialongAbel) {
        playWithNotice(cardsValues, cardsSuits, type, dialongAbel);
    }

    @Override
    public void play(int[] cardsValues, int[] cardsSuits, TowerGameDialog dialong) {
        // The two-argument form plays with type 0.
        playWithNotice(cardsValues, cardsSuits, 0, dialong);
    }

    @Override
    public void surrender(TowerGameDialog dialong) {
        activity.startNet(1, new TowerJoinTask(this, dialong));
    }

}
