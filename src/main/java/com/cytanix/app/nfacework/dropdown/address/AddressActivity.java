/*
 * Hosts a two-tab contact screen in one container: tab 0 shows a WorkerFragment and tab 1 an
 * AllDialogBineFragment, each created on first use and afterwards only hidden or shown. Fragments
 * passed to showFragment are added on top and pushed onto the back stack. goBack pops them,
 * decides which fragment becomes current, and brings back the tab bar when a tab fragment is
 * reached. The search button forwards to the current fragment's toggleSearch. The refresh button
 * runs a chain of two worker-book updates for the group id taken from the "WataParam" extra, and a
 * zero result shows a success toast.
 */
package com.cytanix.app.nfacework.dropdown.address;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.action.WorkChatSync;
import com.cytanix.app.nfacework.select.TabBarListener;
import com.cytanix.app.nfacework.visit.FragmentSwitchListener;
import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.util.struct.header.ClockRecord;
import com.cytanix.util.widget.utils.BaseActivity;

import java.util.List;

public class AddressActivity extends BaseActivity implements TabBarListener, FragmentSwitchListener{

    /**
     * Row that holds both tabs; setTabBarVisible shows or collapses it.
     */
    private LinearLayout thirdContainer;
    private TextView recordTab, staffTab;
    private TextView recordDivider, staffDivider;
    private ImageView refreshButton;

    /**
     * The fragment that search and goBack act on. showTab, showFragment and goBack set it.
     */
    private Fragment currentFragment;

    private FragmentManager fragmentManager;

    private AllDialogBineFragment allDialogFragment;

    private WorkerFragment workerFragment;

    /**
     * Its id is the group code for both refresh updates, so the extra must be present before
     * refresh is pressed.
     */
    private VisitRecord wataParam;

    /**
     * Operation tags given to startNetaOperation and matched in netaOperation: wataUpdateOp runs
     * both updates, dataUpdateOp only the second.
     */
    private final String wataUpdateOp = "updateWata";
    private final String dataUpdateOp = "updateData";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facechat_address_activity);

        wataParam = (VisitRecord) getIntent().getSerializableExtra("WataParam");
        ((TextView) findViewById(R.id.app_tv_barname)).setText("通讯录");

        thirdContainer = (LinearLayout) findViewById(R.id.llyt_third);
        recordTab = (TextView) findViewById(R.id.seekmessage_tv_record);
        staffTab = (TextView) findViewById(R.id.seekmessage_tv_staff);
        recordDivider = (TextView) findViewById(R.id.seekmessage_tv_div_record);
        staffDivider = (TextView) findViewById(R.id.seekmessage_tv_div_staff);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        // Every click listener is this activity, and onClick dispatches on the view id.
        refreshButton.setOnClickListener(this);
        recordTab.setOnClickListener(this);
        staffTab.setOnClickListener(this);
        findViewById(R.id.app_iv_back).setOnClickListener(this);
        findViewById(R.id.app_iv_search).setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();
        // The "position" extra picks the starting tab, defaulting to 0, the worker tab. Any value
        // other than 0 or 1 leaves the container empty.
        showTab(getIntent().getIntExtra("position", 0));
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onClick(View v) {
        // Base handling runs for every click before the switch below.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.app_iv_back:
            goBack();
            break;
        case R.id.app_iv_search:
            // Acts only while the current fragment is visible. Each known type is cast to call its
            // own toggleSearch, and a type not listed is ignored.
            if (currentFragment != null && !currentFragment.isHidden()) {
                if (currentFragment instanceof DialogBineFragment) {
                    ((DialogBineFragment) currentFragment).toggleSearch();
                } else if (currentFragment instanceof WorkerFragment) {
                    ((WorkerFragment) currentFragment).toggleSearch();
                } else if (currentFragment instanceof WorkerWataFragment) {
                    ((WorkerWataFragment) currentFragment).toggleSearch();
                } else if (currentFragment instanceof AllDialogBineFragment) {
                    ((AllDialogBineFragment) currentFragment).toggleSearch();
                } else if (currentFragment instanceof NewDialogBineFragment) {
                    ((NewDialogBineFragment) currentFragment).toggleSearch();
                }
            }
            break;
        case R.id.refresh: // 刷新
            // Starts from wataUpdateOp so that both updates run, in order.
            startNetaOperation(1, wataUpdateOp);
            break;
        case R.id.seekmessage_tv_record:
            // The chosen tab gets blue text and divider and the other tab grey. The int colours
            // are the same values as the parsed strings, with full alpha.
            recordTab.setTextColor(Color.parseColor("#1fa4ff"));
            staffTab.setTextColor(Color.parseColor("#b8b8b8"));
            recordDivider.setBackgroundColor(0xFF1FA4FF);
            staffDivider.setBackgroundColor(0xFFB8B8B8);
            showTab(0);
            break;
        case R.id.seekmessage_tv_staff:
            recordTab.setTextColor(Color.parseColor("#b8b8b8"));
            staffTab.setTextColor(Color.parseColor("#1fa4ff"));
            recordDivider.setBackgroundColor(0xFFB8B8B8);
            staffDivider.setBackgroundColor(0xFF1FA4FF);
            showTab(1);
            break;
        default:
            break;
        }
    }

    private void showTab(int position) {
        // Both existing tab fragments are hidden first so that only the chosen one stays visible.
        // Example: the first tap on tab 1 adds a new AllDialogBineFragment, and a later return to
        // tab 0 shows the kept WorkerFragment instead of rebuilding it. These changes are not put
        // on the back stack, so goBack never pops them.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (allDialogFragment != null) {
            ft.hide(allDialogFragment);
        }
        if (workerFragment != null) {
            ft.hide(workerFragment);
        }

        switch (position) {

            case 0:
                if (workerFragment == null) {
                    workerFragment = new WorkerFragment();
                    ft.add(R.id.fishguest_fl_container, workerFragment);
                } else {
                    ft.show(workerFragment);
                }
                currentFragment = workerFragment;
                break;
            case 1:
                if (allDialogFragment == null) {
                    allDialogFragment = new AllDialogBineFragment();
                    ft.add(R.id.fishguest_fl_container, allDialogFragment);
                } else {
                    ft.show(allDialogFragment);
                }
                currentFragment = allDialogFragment;
                break;
            default:

                break;
        }
        ft.commit();
    }

    @Override
    public final void goBack() {
        // With nothing pushed, back leaves the activity.
        if (fragmentManager.getBackStackEntryCount() <= 0) {
            finish();
            return;
        }

        // The last fragment in the list is the top one and the one below it becomes current, so at
        // least two fragments are needed here. When exactly three are held, with a
        // WorkerWataFragment on top of an AllDialogBineFragment, the current fragment is the first
        // one in the list (index 0) instead.
        List<Fragment> fragments = fragmentManager.getFragments();
        int num = fragments.size();
        Fragment fragment = fragmentManager.getFragments().get(num - 1);
        Fragment fragment2 = fragmentManager.getFragments().get(num - 2);
        currentFragment = fragments.get(num - 2);
        if ( fragment instanceof WorkerWataFragment && fragment2 instanceof AllDialogBineFragment && num == 3) {
            currentFragment = fragments.get(fragments.size() - 3);
        }
        // The tab bar is restored only when the fragment returned to is one of the two tab
        // fragments.
        if (currentFragment instanceof WorkerFragment
                || currentFragment instanceof AllDialogBineFragment) {
            setTabBarVisible(true);
        }
        fragmentManager.popBackStack();
        String message = "back() fragmentManager.getBackStackEntryCount()="
                + fragmentManager.getBackStackEntryCount();
    }

    /**
     * The new fragment is added over the current one without hiding it, and is pushed onto the
     * back stack for goBack to pop. commitAllowingStateLoss lets the commit go through even after
     * the activity state is saved.
     */
    @Override
    public final void showFragment(Fragment fragment) {
        currentFragment = fragment;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.fishguest_fl_container, fragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    @Override
    public final void setTabBarVisible(boolean visible) {
        if (visible) {
            thirdContainer.setVisibility(View.VISIBLE);
        } else {
            thirdContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected Object netaOperation(Object param) {
        if (param.equals(wataUpdateOp)) { // 刷新
            WorkChatSync workChat = new WorkChatSync(application);
            ClockRecord clockRecord = new ClockRecord();
            clockRecord.groupCode = wataParam.id;
            clockRecord.updateType = 3;
            clockRecord.clearWataEntity = true;
            int ret = workChat.updateWorkerBook(clockRecord, clockRecord.updateType);
            if (0 != ret) {
                return ret;
            } else {
                param = dataUpdateOp;
            }
        }
        if (param.equals(dataUpdateOp)) {
            WorkChatSync workChat = new WorkChatSync(application);
            ClockRecord clockRecord = new ClockRecord();
            clockRecord.groupCode = wataParam.id;
            clockRecord.updateType = 4;
            clockRecord.clearWorkerBook = true;
            return workChat.updateWorkerBook(clockRecord, clockRecord.updateType);
        } else {
            return super.netaOperation(param);
        }
    }

    @Override
    protected void netaOperationRet(int what, Object param, Object ret) {
        super.netaOperationRet(what, param, ret);
        if (what == 3) {
            return;
        }
        if (param != null && ret != null) {
            if (ret.hashCode() == 0) {
                toast("刷新成功！");
            }
        }
    }

}
