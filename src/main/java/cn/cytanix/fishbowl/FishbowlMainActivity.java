/*
 * Hosts the fishbowl scene and shows a one-time function prompt. onCreate reads the current
 * account code and the friend code from the launching intent. createScene then supplies a
 * FishbowlScene. The prompt appears when a result with code 100 arrives, or when
 * showPromptIfFriend is called with a nonzero friend code. It is skipped when a boolean, keyed by
 * this class name, is true in the preferences file "account_<accountCode>". That same file name is
 * given to the prompt through setSPName.
 */
package cn.cytanix.fishbowl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.cytanix.nemo.scene.base.BaseScene;
import cn.cytanix.nemo.scene.base.BaseSceneActivity;
import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.widget.FunctionPromptPop;

import com.orange.content.SceneBundle;

/**
 * 鱼缸的主功能activity
 */
public class FishbowlMainActivity extends BaseSceneActivity {

    /*当前登录用户自己的code*/
    /*友元的code*/
    private long accountCode, friendCode;

    /*提示按钮*/
    private FunctionPromptPop promptPop;

    private void showPrompt() {
        DebugUtil.printe("mCode", accountCode + "");
        DebugUtil.printe("mFriendCode", friendCode + "");

        // A missing flag reads as false, so the prompt is shown. For account code 42 the file
        // checked is "account_42".
        if (getApplication().getSharedPreferences("account_" + accountCode, Context.MODE_PRIVATE).getBoolean(getClass().getName(), false)) {
            return;
        }
        // The prompt is built and shown only once per activity instance; a later call while
        // promptPop is set does nothing.
        if (promptPop == null) {
            promptPop = new FunctionPromptPop(FishbowlMainActivity.this, "");
            promptPop.setSPName("account_" + accountCode);
            promptPop.addButton(0.5f, 0.5f);
            // The division happens before the multiplication, so a 1080-pixel width gives 1080 / 7
            // = 154, then 154 * 5 = 770; y sits 15 pixels above the bottom edge.
            int x = DeviceUtil.getScreenWidth() / 7 * 5, y = DeviceUtil.getScreenHeight() - 15;
            promptPop.addPromptWithDrawable(R.drawable.bowl_fish_prompt_1, new int[]{x, y}, 4, 16, R.drawable.bowl_fish_prompt_arrow_right, -76, -86);
            promptPop.show(getRenderLayout());
        }
    }

    @Override
    protected SceneBundle buildResultBundle(int requestCode, int resultCode, Intent data) {
        // Without result data no bundle is built, so no account code is passed on.
        if (data == null) {
            return null;
        }
        SceneBundle bundle = new SceneBundle();

        // Codes 100 and 103 both copy the account code, which is 0 if absent, but only 100
        // triggers the prompt; any other code returns an empty bundle.
        switch (resultCode) {
            case 100:
            case 103:
                bundle.putLongExtra("intent_cur_account_code", data.getLongExtra("intent_cur_account_code", 0));
                if (resultCode == 100) {
                    showPrompt();
                }
                break;
        }

        return bundle;
    }

    /**
     * 如果是友元状态则判断是否显示提示
     */
    public void showPromptIfFriend() {
        // A friend code of 0 is what onCreate leaves when the extra is missing, so it means no
        // friend.
        if (friendCode != 0) {
            showPrompt();
        }
    }

    @Override
    public BaseScene createScene() {
        return new FishbowlScene(this, false);
    }

    public long getAccountCode() {
        return accountCode;
    }

    public long getFriendCode() {
        return friendCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        Bundle value = intent.getExtras();
        // Both fields are set before super.onCreate, so anything the base class does during its
        // own onCreate already sees them.
        if (value != null) {
            accountCode = value.getLong("intent_cur_account_code", 0);
            friendCode = value.getLong("intent_friend_code", 0);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The prompt is destroyed and cleared before the base teardown, so a reference to a
        // released prompt is not kept.
        if (promptPop != null) {
            promptPop.destroy();
            promptPop = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
