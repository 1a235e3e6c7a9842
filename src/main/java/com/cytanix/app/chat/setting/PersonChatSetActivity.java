/*
 * Shows the settings screen for a one-to-one chat with the contact whose code comes in the "code"
 * intent extra. On creation it fills the header icon and name through the shared info loader, then
 * sends two queries, one for chat settings and one for pin state, each with a callback object
 * built around this activity. Taps go through onClick, which sends the do-not-disturb or pin
 * request, opens group creation, shows the clear-history dialog or shows a report toast.
 * moveTopChecked and noBotherChecked hold the known states, and updateMoveTopView and
 * updateNoBotherView redraw the two rows from them. A successful group creation is passed on as
 * RESULT_OK and this screen closes.
 */
package com.cytanix.app.chat.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.chat.RequestCode;
import com.cytanix.app.friend.CreditIconHelper;
import com.cytanix.app.group.select.GroupCreatSelectActivity;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

/**个人聊天设置页
 *
 */
public class PersonChatSetActivity extends BaseActivity2 {

    /**
     * Looked up lazily by the update methods, so they stay null until the first update.
     */
    private RelativeLayout moveTopLayout;
    private RelativeLayout noBotherLayout;

    private ImageView moveTopIcon;
    private ImageView noBotherIcon;

    /**
     * Key for every request on this screen; it stays 0 when there is no intent or the extra is
     * absent.
     */
    long contactCode;
    /**
     * Package-visible flags that start false; the update methods draw from them and submitNoBother
     * picks the value to send from noBotherChecked.
     */
    boolean moveTopChecked = false;
    boolean noBotherChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_person_set);

        Intent intent = getIntent();
        if (intent != null) {
            contactCode = intent.getLongExtra("code", 0l);
        }

        initViews();
    }

    private void initViews() {
        findViewById(R.id.chat_actionbar_right_iv).setVisibility(View.INVISIBLE);

        TextView titleTv = (TextView) findViewById(R.id.chat_actionbar_title_tv);
        titleTv.setText(getString(R.string.chat_setting));

        // Each row and its icon get the same listener, and onClick handles both ids in one case,
        // so tapping either one acts the same.
        findViewById(R.id.chat_set_move_top_rlyt).setOnClickListener(this);
        findViewById(R.id.chat_set_move_top_iv).setOnClickListener(this);
        findViewById(R.id.chat_set_no_bother_rlyt).setOnClickListener(this);
        findViewById(R.id.chat_set_no_bother_iv).setOnClickListener(this);
        findViewById(R.id.chat_set_clear_rlyt).setOnClickListener(this);
        findViewById(R.id.chat_set_report_rlyt).setOnClickListener(this);
        findViewById(R.id.chat_actionbar_back_iv).setOnClickListener(this);
        findViewById(R.id.chat_add_iv).setOnClickListener(this);
        // These are assigned before loadChatSettings and loadTopState send their requests, so the
        // update methods always find them set.
        moveTopIcon = (ImageView) findViewById(R.id.chat_set_move_top_iv);
        noBotherIcon = (ImageView) findViewById(R.id.chat_set_no_bother_iv);

        ImageView iconIv = (ImageView) findViewById(R.id.chat_headIcon_iv);
        iconIv.setOnClickListener(this);
        CytanixApp.getInfoLoader().setIcon(iconIv, contactCode, R.drawable.ic_default);
        TextView nameTv = (TextView) findViewById(R.id.chat_name_tv);
        CytanixApp.getInfoLoader().setName(nameTv, contactCode, 0.0F);

        // Both requests go out one after the other, and nothing here depends on which reply comes
        // first.
        loadChatSettings();
        loadTopState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_headIcon_iv:

                CreditIconHelper.showDetail(contactCode);

                break;
            case R.id.chat_add_iv:

                startGroupCreate();

                break;
            case R.id.chat_set_move_top_rlyt:
            case R.id.chat_set_move_top_iv:

                submitMoveTop();

                break;
            case R.id.chat_set_no_bother_rlyt:
            case R.id.chat_set_no_bother_iv:

                submitNoBother();

                break;
            case R.id.chat_set_clear_rlyt:

                showClearDialog();

                break;
            case R.id.chat_set_report_rlyt:

                report();

                break;
            case R.id.chat_actionbar_back_iv:
                finish();
                break;
        }
    }

    /** 启动建群界面 */
    private void startGroupCreate() {
        Intent intent = new Intent(this, GroupCreatSelectActivity.class);
        intent.putExtra("code", contactCode);
        // The request code is the enum's ordinal, and onActivityResult compares against the same
        // value.
        startActivityForResult(intent, RequestCode.GRORP_CREATE.ordinal());
    }

    /** 举报 */
    private void report() {
        // Reporting only shows a toast with fixed text.
        toast("我要举报");
    }

    /** 清除聊天记录弹框 */
    private void showClearDialog() {
        // The confirm listener is given both this activity and the dialog.
        ConfirmDialog dialog = new ConfirmDialog(this, 1);
        dialog.setMessage(getString(R.string.chat_clear_dialog));
        dialog.setOnConfirmListener(new ViewHolder(this, dialog));
    }

    /** 提交免打扰设置 */
    private void submitNoBother() {
        CytanixMap content = new CytanixMap();
        // Sends the opposite of the current state, so with noBotherChecked false the value is 1L
        // and with it true the value is 0L; the flag itself is not changed here.
        if (noBotherChecked) { // 已经处于免打扰
            content.put(645, 0L);  // 取消
        } else {
            content.put(645, 1L);  // 免打扰
        }
        // Same key 1536 that loadChatSettings uses for the contact.
        content.put(1536, contactCode);

        submit(2, 196624,
                content, new NoBotherCallback(this));

    }

    final void updateNoBotherView() {
        if (null == noBotherLayout) {
            noBotherLayout = (RelativeLayout) findViewById(R.id.chat_set_no_bother_rlyt);
        }
        // The row and its divider become visible only here, so they stay as the layout defines
        // them until a first update.
        noBotherLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.chat_set_no_bother_divider).setVisibility(View.VISIBLE);

        // The allow drawable marks the option as on, the not-allow drawable marks it as off.
        if (noBotherChecked) { // 如果已经处于免打扰状态
            noBotherIcon.setImageResource(R.drawable.ic_chat_set_allow);
        } else {
            noBotherIcon.setImageResource(R.drawable.ic_chat_set_not_allow);
        }
    }

    /** 提交置顶处理 */
    private void submitMoveTop() {
        CytanixMap content = new CytanixMap();
        // Always sends 1L under key 704, whatever moveTopChecked holds, unlike the toggle in
        // submitNoBother.
        content.put(704, 1L);
        content.put(17, contactCode);

        // Same number 458758 as loadTopState, but with a first argument of 2 instead of 0 and 1L
        // instead of 6L under key 704.
        submit(2, 458758, content, new MoveTopCallback(this));
    }

    final void updateMoveTopView() {
        if (null == moveTopLayout) {
            moveTopLayout = (RelativeLayout) findViewById(R.id.chat_set_move_top_rlyt);
        }
        // Unlike updateNoBotherView, no divider is made visible here.
        moveTopLayout.setVisibility(View.VISIBLE);

        if (moveTopChecked) { // 如果已经处于置顶状态
            moveTopIcon.setImageResource(R.drawable.ic_chat_set_allow);
        } else {
            moveTopIcon.setImageResource(R.drawable.ic_chat_set_not_allow);
        }
    }

    /** 获取聊天设置(是否是免打扰设置) */
    private void loadChatSettings() {
        CytanixMap content = new CytanixMap();
        content.put(1536, contactCode);
        // The contact is keyed by 1536 and 2L goes under key -30432.
        content.put(-30432, 2L);

        submit(3, 196625, content, new ChatSettingsCallback(this));
    }

    /** 是否置顶状态 */
    private void loadTopState() {
        CytanixMap content = new CytanixMap();
        content.put(17, contactCode);
        content.put(704, 6L);

        submit(0, 458758, content, new TopStateCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful group creation is handled; it passes RESULT_OK to the caller and
        // closes this screen, and any other result is ignored.
        if (requestCode == RequestCode.GRORP_CREATE.ordinal() && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
