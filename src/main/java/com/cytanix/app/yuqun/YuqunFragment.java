/*
 * Hosts a four-tab screen: a header of four labelled tabs, each with an indicator line, above a
 * ViewPager inside a pull-to-refresh view. onCreateView builds a GroupLoader over a query that
 * excludes bType 44 and 43, and keeps its grouped and archived lists, which getGroupsForTab hands
 * out for tabs 0 and 1. The pager shows two list pages, a shared FishBarFragment and a
 * ZhangbeiFragment. Tab clicks and pageChanged both go through selectTab, which keeps at most one
 * header highlighted. A content observer on the group record table is registered between onStart
 * and onStop and is unregistered when a pull refresh starts. The refreshing flag blocks a second
 * refresh until setIsPulling(false).
 */
package com.cytanix.app.yuqun;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuba.FishBarFragment;
import com.cytanix.app.yuyou.roster.GroupItem;
import com.cytanix.app.yuyou.roster.GroupLoader;
import com.cytanix.app.yuyou.widget.YuqunPullView;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.widget.menupages.fragment.MasterFragment;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuyou.ZhangbeiFragment;

public class YuqunFragment extends MasterFragment {
    /**
     * One holder per tab, created the first time that tab is selected; the array length also sets
     * the pager's page count.
     */
    YuqunFragmentHolder[] tabs = new YuqunFragmentHolder[4];
    YuqunPullAdapter pagerAdapter;
    ViewPager viewPager;

    private View rootView;

    private View searchBar;
    private YuyouViewLoader dataLoader;
    /**
     * Created once by registerRecordObserver and kept across unregister and register.
     */
    private ContentObserver recordObserver;

    GroupLoader groupListLoader;
    /**
     * The loader's grouped and archived lists, kept as returned in onCreateView; they are null
     * before that.
     */
    private SparseArray<ArrayList<GroupItem>> firstTabGroups;
    private SparseArray<ArrayList<GroupItem>> secondTabGroups;


    private EditText searchEdit;
    ImageView clearButton;

    /**
     * refreshList unregisters the observer, and this package-visible method registers it again;
     * onStart uses it too. The immediate onChange(false) syncs with the current data before any
     * change arrives. notifyForDescendants is false, so descendant URIs do not fire it.
     */
    final void registerRecordObserver() {
        if (this.recordObserver == null) {
            this.recordObserver = new YuqunDataObserver(this, new Handler());
        }

        this.recordObserver.onChange(false);
        this.activity.getContentResolver().registerContentObserver(QuanChats.RecordGroup.CONTENT_URI, false, this.recordObserver);
    }

    /**
     * Views change only on a state change. The chosen tab is highlighted only if it is not already
     * selected, and other tabs are reset only if they were selected, so repeating a call for the
     * same tab does nothing. A tabType outside 0-3 matches no index and only clears the current
     * highlight.
     */
    private void selectTab(int tabType) {
        YuqunFragmentHolder holder;
        for (int i = 0; i < this.tabs.length; i++) {
            if (i == tabType) {
                holder = this.tabs[i];
                // Tabs never selected keep a null holder, and the else branch skips them; header
                // views are looked up once per holder and cached.
                if (holder == null) {
                    holder = this.tabs[i] = new YuqunFragmentHolder(this);
                }
                if (!holder.selected) {
                    holder.selected = true;
                    View line = null;
                    if (holder.rootView == null) {
                        switch (i) {
                            case 1:
                                line = this.rootView.findViewById(R.id.view_two);
                                break;
                            case 2:
                                line = this.rootView.findViewById(R.id.view_three);
                                break;
                            case 3:
                                line = this.rootView.findViewById(R.id.view_four);
                                break;
                            default:
                                line = this.rootView.findViewById(R.id.view_one);
                                break;
                        }
                        holder.rootView = line;
                    }
                    holder.rootView.setVisibility(View.VISIBLE);
                    TextView tv = null;
                    if (holder.nameView == null) {
                        switch (i) {
                            case 1:
                                tv = (TextView) this.rootView.findViewById(R.id.tv_two);
                                break;
                            case 2:
                                tv = (TextView) this.rootView.findViewById(R.id.tv_three);
                                break;
                            case 3:
                                tv = (TextView) this.rootView.findViewById(R.id.tv_four);
                                break;
                            default:
                                tv = (TextView) this.rootView.findViewById(R.id.tv_one);
                                break;
                        }
                        holder.nameView = tv;
                    }
                    holder.nameView.setTextColor(this.activity.getResources().getColor(R.color.yulong_shaiyu_press));

                }
            } else {
                if (this.tabs[i] != null && this.tabs[i].selected) {
                    this.tabs[i].selected = false;
                    if (this.tabs[i].rootView != null) {
                        this.tabs[i].rootView.setVisibility(View.GONE);
                    }
                    if (this.tabs[i].nameView != null) {
                        this.tabs[i].nameView.setTextColor(
                                this.activity.getResources().getColor(R.color.yulong_shaiyu_nor));
                    }
                }
            }
        }
    }

    private void unregisterRecordObserver() {
        if (this.recordObserver != null) {
            ContentResolver resolver = this.activity.getContentResolver();
            resolver.unregisterContentObserver(this.recordObserver);
        }
    }

    FishBarFragment fishBarFragment;

    /**
     * Only tabs 0 and 1 have group lists; any other value gives null.
     */
    public final SparseArray<ArrayList<GroupItem>> getGroupsForTab(int tabType) {
        SparseArray<ArrayList<GroupItem>> groups = null;
        switch (tabType) {
            case 0:
                groups = this.firstTabGroups;
                break;
            case 1:
                groups = this.secondTabGroups;
                break;
        }
        return groups;
    }

    /**
     * True from refreshList until setIsPulling(false); while it is true, a new pull is ended at
     * once.
     */
    boolean refreshing;

    final void setIsPulling(boolean pulling) {
        this.refreshing = pulling;
    }

    /** The tab header follows the page the pager shows. */
    final void pageChanged(int position) {
        selectTab(position);
    }

    /**
     * Created on the first request and kept; onDestroyView releases it only if it was ever
     * created.
     */
    public final YuyouViewLoader getDataLoader() {
        if (this.dataLoader == null) {
            this.dataLoader = new YuyouViewLoader(this.activity.application, new YuqunRefreshTaskCallback(this));
            this.dataLoader.listenRoomSetup(new YuqunDataChangeListener(this));
        }
        return this.dataLoader;
    }

    /**
     * An extra pull during a refresh is closed at once. Otherwise the record observer is
     * unregistered before the task starts, so record-table changes are not delivered while it
     * runs; this method does not register it again.
     */
    public final void refreshList(final PullToRefreshBase<ViewPager> view) {
        if (this.refreshing) {
            view.onRefreshComplete();
        } else {
            this.refreshing = true;
            unregisterRecordObserver();
            startNet(0, new YuqunRefreshTask(this, view));
        }
    }

    @Override
    public final boolean onKeyEvent(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_iv_back:
                this.navigator.onPageResult(2, "yuxi");
                break;
            case R.id.app_iv_search:
                // The search views are looked up and wired on the first click only, and the clear
                // button starts invisible. The text watcher receives fishBarFragment as it is at
                // this moment, and the watcher is not rebuilt later.
                if (this.searchBar == null) {
                    FishBarFragment fishBarFragment = this.fishBarFragment;
                    this.searchBar = this.rootView.findViewById(R.id.llyt_search);
                    this.clearButton = (ImageView) this.rootView.findViewById(R.id.iv_clear);
                    this.clearButton.setVisibility(View.INVISIBLE);
                    this.clearButton.setOnClickListener(this);
                    this.searchEdit = (EditText) this.rootView.findViewById(R.id.et_search);
                    this.searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
                    this.searchEdit.addTextChangedListener(new SearchTextWatcher(this, fishBarFragment));
                }

                // The button toggles the bar: a shown bar has any non-blank text cleared and is
                // hidden, and a hidden bar is shown. Text of only spaces is left as is, because
                // the check trims first.
                if (this.searchBar.isShown()) {
                    if (this.searchEdit.getText().toString().trim().length() > 0) {
                        this.searchEdit.setText("");
                    }
                    this.searchBar.setVisibility(View.GONE);
                    break;
                }

                this.searchBar.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_clear:
                // searchEdit is null until the search bar is first opened, hence the check.
                if (this.searchEdit != null && this.searchEdit.getText().toString().trim().length() > 0) {
                    this.searchEdit.setText("");
                }
                break;
            case R.id.rlyt_one:
                // selectTab runs first, then the pager jumps without animation; a later selectTab
                // for the same position changes nothing.
                selectTab(0);
                this.viewPager.setCurrentItem(0, false);
                break;
            case R.id.rlyt_two:
                selectTab(1);
                this.viewPager.setCurrentItem(1, false);
                break;
            case R.id.rlyt_three:
                selectTab(2);
                this.viewPager.setCurrentItem(2, false);
                break;
            case R.id.rlyt_four:
                selectTab(3);
                this.viewPager.setCurrentItem(3, false);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies to the hosting activity's window: the layout is not adjusted for the soft
        // keyboard, and the keyboard is hidden when the window gains focus.
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.yuyou_fragment_yuqunnew, container, false);

        ((TextView) this.rootView.findViewById(R.id.app_tv_barname)).setText("鱼族");
        ((TextView) this.rootView.findViewById(R.id.tv_one)).setText("鱼群");
        ((TextView) this.rootView.findViewById(R.id.tv_two)).setText("鱼栈");
        ((TextView) this.rootView.findViewById(R.id.tv_three)).setText("鱼吧");
        ((TextView) this.rootView.findViewById(R.id.tv_four)).setText("鱼轩");

        // Tab 0 is highlighted before the pager exists; selectTab never touches the pager.
        selectTab(0);

        StringBuffer sb = new StringBuffer();
        // Produces the token query followed by " and bType!=44 and bType!=43", so groups of those
        // two types never reach the loader's lists.
        sb.append(StringHelper.buildTokenQuery()).append(" and bType").append("!=44")
                .append(" and bType").append("!=43");

        this.groupListLoader = new GroupLoader(this.activity.application, sb.toString(), new FragmentCallbackListener(this));
        this.firstTabGroups = this.groupListLoader.getGroups();
        this.secondTabGroups = this.groupListLoader.getArchived();

        // Uses the child fragment manager, so the pages belong to this fragment.
        this.pagerAdapter = new YuqunPullAdapter(this, getChildFragmentManager());

        YuqunPullView pullView = (YuqunPullView) this.rootView.findViewById(R.id.pullview);
        pullView.setPullEnabled(true);

        this.viewPager = pullView.getViewPager();
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(new YuqunPageChangeListener(this));

        pullView.setOnRefreshListener(new YuqunRefreshListener(this));
        this.rootView.findViewById(R.id.app_iv_back).setOnClickListener(this);
        this.rootView.findViewById(R.id.app_iv_search).setOnClickListener(this);
        this.rootView.findViewById(R.id.rlyt_one).setOnClickListener(this);
        this.rootView.findViewById(R.id.rlyt_two).setOnClickListener(this);
        this.rootView.findViewById(R.id.rlyt_three).setOnClickListener(this);
        this.rootView.findViewById(R.id.rlyt_four).setOnClickListener(this);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        if (this.groupListLoader != null) {
            this.groupListLoader.refresh();
        }
        if (this.dataLoader != null)
            this.dataLoader.release();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so record changes are observed only while
        // the fragment is started.
        registerRecordObserver();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterRecordObserver();
    }

    /**
     * Pages 0 and 1 are YuqunItemFragment list pages with a "position" argument, page 2 is the
     * parent's shared FishBarFragment, and page 3 is a new ZhangbeiFragment on every getItem call.
     */
    public static class YuqunPullAdapter extends FragmentStatePagerAdapter {
        private YuqunItemFragment firstPage;
        private YuqunItemFragment secondPage;
        final YuqunFragment parent;

        /**
         * Returns the already created list page at the position, or null.
         */
        public final CytanixFragment getPageFragment(int position) {
            CytanixFragment fragment = null;
            // Only the two list pages are ever returned; positions 2 and 3, or a page not yet
            // created, give null.
            switch (position) {
                case 0:
                    fragment = this.firstPage;
                    break;
                case 1:
                    fragment = this.secondPage;
                    break;
            }
            return fragment;
        }

        /**
         * Calls updateEmptyState on each list page created so far and skips pages not yet created.
         */
        public final void releasePages() {
            if (this.firstPage != null) {
                this.firstPage.updateEmptyState();
            }
            if (this.secondPage != null) {
                this.secondPage.updateEmptyState();
            }
        }

        @Override
        public int getCount() {
            // Four, from the tabs array, so a new tab needs a holder slot, header ids in selectTab
            // and a getItem case.
            return this.parent.tabs.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls getItem when it instantiates a page, and may call it
            // again after destroying one. Caching returns the same instance for positions 0 to 2,
            // and the arguments are set once, when the page is first built.
            CytanixFragment fragment = null;
            switch (position) {
                case 0:
                    if (this.firstPage == null) {
                        this.firstPage = new YuqunItemFragment();
                        Bundle args = new Bundle();
                        args.putInt("position", 0);
                        this.firstPage.setArguments(args);
                    }
                    fragment = this.firstPage;
                    break;
                case 1:
                    if (this.secondPage == null) {
                        this.secondPage = new YuqunItemFragment();
                        Bundle args = new Bundle();
                        args.putInt("position", 1);
                        this.secondPage.setArguments(args);
                    }
                    fragment = this.secondPage;
                    break;
                case 2:
                    if (this.parent.fishBarFragment == null) {
                        this.parent.fishBarFragment = new FishBarFragment();
                    }
                    fragment = this.parent.fishBarFragment;
                    break;
                default:
                    fragment = new ZhangbeiFragment();
                    break;
            }

            return fragment;
        }

        public YuqunPullAdapter(YuqunFragment fragment, FragmentManager fm) {
            super(fm);
            this.parent = fragment;
        }
    }
}
