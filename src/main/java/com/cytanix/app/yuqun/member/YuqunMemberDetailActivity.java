/*
 * Room member screen that swaps between a name-sorted and a time-sorted fragment and opens a popup
 * menu from the title bar. Its intent supplies the room code, member type, invite permission and
 * delete permission; the shown fragment, sortIndex and the permissions are kept here for the
 * menu's click listener, which can call back into showNameFragment, showTimeFragment,
 * inviteFriends and openDeleteActivity. A shared view loader is created on demand through
 * getDataLoader and released in onDestroy.
 */
package com.cytanix.app.yuqun.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuqun.add.YuqunAddMemberActivity;
import com.cytanix.app.yuyou.widget.dialog.ListDialog;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

public class YuqunMemberDetailActivity extends CytanixActivity {

    FragmentManager fragmentManager;
    YuqunMemberByBaseFragment currentFragment;
    ListDialog popupMenu;
    private YuyouViewLoader dataLoader;

    long roomCode;
    private int memberType;
    private boolean allowInvite;
    /**
     * Read from the "crowCode" extra; it is also what each fragment receives under "info".
     */
    boolean canDelete;

    /**
     * 0 for the name fragment and 1 for the time fragment; used directly as the preselected menu
     * position.
     */
    int sortIndex;
    private final String defaultSortLabel = "默认排序";
    private final String sortByDaysLabel = "按冒泡天数排序";
    private final String sortByTimeLabel = "按最后冒泡时间排序";
    private final String inviteLabel = "邀请好友加入";
    private final String deleteLabel = "删除群成员";
    private final String cancelLabel = "取消";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            toast("数据错误");
            finish();
        } else {
            this.roomCode = intent.getLongExtra("code", 0);
            // A zero code, including a missing extra, closes the screen before the layout and
            // listeners are set.
            if (roomCode == 0) {
                toast("数据错误");
                finish();
            } else {
                memberType = intent.getIntExtra("type", 0);
                allowInvite = intent.getBooleanExtra("info", false);
                canDelete = intent.getBooleanExtra("crowCode", false);
                setContentView(R.layout.yuyou_activity_contact_default);
                ((TextView) findViewById(R.id.app_tv_barname)).setText("群成员");
                ImageView imageView = (ImageView) findViewById(R.id.app_iv_search);
                imageView.setImageResource(R.drawable.yuqun_bg_pop);
                fragmentManager = getSupportFragmentManager();
                // Shows the name-sorted list first, which also sets sortIndex to 0.
                showNameFragment();
                imageView.setOnClickListener(this);
                findViewById(R.id.app_iv_back).setOnClickListener(this);
            }
        }
    }

    final void showNameFragment() {
        // Does nothing when the name fragment is already shown, so picking the same sort again
        // keeps the current list.
        if (currentFragment == null || !(currentFragment instanceof YuqunMemberByNameFragment)) {
            sortIndex = 0;
            currentFragment = new YuqunMemberByNameFragment();
            Bundle args = new Bundle();
            args.putLong("code", roomCode);
            args.putBoolean("info", canDelete);
            currentFragment.setArguments(args);
            FragmentTransaction ftTransaction = fragmentManager.beginTransaction();
            ftTransaction.replace(R.id.llyt_main, currentFragment);
            ftTransaction.commit();
        }
    }

    final void showTimeFragment() {
        if (currentFragment == null || !(currentFragment instanceof YuqunMemberByTimeFragment)) {
            // Marks the time sort as current so the menu preselects position 1.
            sortIndex = 1;
            currentFragment = new YuqunMemberByTimeFragment();
            Bundle args = new Bundle();
            args.putLong("code", roomCode);
            args.putBoolean("info", canDelete);
            currentFragment.setArguments(args);
            FragmentTransaction ftTransaction = fragmentManager.beginTransaction();
            ftTransaction.replace(R.id.llyt_main, currentFragment);
            ftTransaction.commit();
        }
    }

    // 邀请好友加入，传入当前成员列表
    final void inviteFriends() {
        if (currentFragment != null) {
            long[] memberCodes = currentFragment.getMemberCodes();
            // A null result, which the time fragment gives when no members are loaded, starts
            // nothing.
            if (memberCodes != null) {
                Intent intent = new Intent(this, YuqunAddMemberActivity.class);
                intent.putExtra("code", roomCode);
                // The current member codes go under "info" alongside the room code.
                intent.putExtra("info", memberCodes);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }
    }

    final void openDeleteActivity() {
        Intent intent = new Intent(this, YuqunMemberDeleteActivity.class);
        intent.putExtra("code", roomCode);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (dataLoader != null) {
            dataLoader.release();
        }
        super.onDestroy();
    }

    /**
     * Builds the loader and its thumb-head listener on the first call and returns the same one
     * after that.
     */
    public final YuyouViewLoader getDataLoader() {
        if (dataLoader == null) {
            dataLoader = new YuyouViewLoader(application, new YuqunMemberDetailDataListener(this));
            dataLoader.listenThumbHead(new YuqunMemberDetailRefreshListener(this));
        }
        return dataLoader;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.app_iv_back:
            finish();
            break;
        case R.id.app_iv_search:
            if (popupMenu == null) {
                // The menu is built once, on the first tap; later taps only reselect sortIndex and
                // show it if hidden.
                ArrayList<String> stored = new ArrayList<String>();
                stored.add(defaultSortLabel);
                // Only these member types get the time-sort entry, so later entries shift: type 1
                // with invite allowed and no delete gives 默认排序, 按最后冒泡时间排序, 邀请好友加入, 取消, while type
                // 0 with the same flags gives 默认排序, 邀请好友加入, 取消.
                switch (memberType) {
                case 1:
                case 28:
                case 29:
                case 33:
                case 37:
                case 38:
                    stored.add(sortByTimeLabel);
                    break;
                }
                if (allowInvite) {
                    stored.add(inviteLabel);
                }
                if (canDelete) {
                    stored.add(deleteLabel);
                }
                stored.add(cancelLabel);
                int size = stored.size();
                String[] items = new String[size];
                for (int i = 0; i < size; i++) {
                    items[i] = stored.get(i);
                }
                popupMenu = new ListDialog(this, items);
                popupMenu.setSelectedPosition(sortIndex);
                // The listener receives the label list in the same order as items, so position i
                // in the dialog is stored.get(i).
                popupMenu.setOnItemClickListener(new YuqunMemberSortItemClickListener(this, stored));
            } else {
                if (!popupMenu.isShowing()) {
                    popupMenu.setSelectedPosition(sortIndex);
                    popupMenu.show();
                }
            }
            break;
        }
    }
}
