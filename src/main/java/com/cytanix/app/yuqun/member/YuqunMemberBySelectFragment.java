/*
 * Abstract member picker for a room: onCreate reads the room code and info flag, onCreateView
 * builds the loader, list, alphabet bar and a horizontal bar of selected heads, and the small
 * listener classes route taps, search text and scrolling back through its package-level fields.
 * The adapter holds which codes are checked while selectedBar mirrors them as head views placed
 * before emptyButton, so the two must be changed together. Subclasses supply the search key used
 * to build the loader and receive the checked codes when the submit button is tapped.
 */
package com.cytanix.app.yuqun.member;

import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuyou.roster.MemberItem2;
import com.cytanix.app.yuyou.roster.MemberListLoader2;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.provider.tables.QuanChats.RoomMember;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.yuyou.PinnedListView;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

/**
 * 群成员
 */
public abstract class YuqunMemberBySelectFragment extends CytanixFragment {

    private View rootView;
    /**
     * Set from the "code" argument in onCreate, which runs before onCreateView, so the loader and
     * the observer URI get the room; stays 0 without arguments.
     */
    private long roomCode;
    private boolean infoFlag;
    private ContentObserver memberObserver;
    MemberListLoader2 memberData;// 数据获取器
    SparseArray<ArrayList<MemberItem2>> groupedMembers;

    PinnedListView listView;
    YuqunMemberSelectAdapter listAdapter;
    YuyouViewLoader sectionIndexer;

    private QuickAlphabeticBar alphaBar;// 字母搜索条
    private LetterOverlayListener alphaListener;// 字母显示监听器

    /**
     * Flipped by each tap on emptyButton: true checks every member, false clears all selections.
     */
    private boolean allSelected;
    private View searchLayout;// 搜索布局
    private EditText searchInput;// 搜索输入框
    ImageView clearButton;// 搜索栏清除按钮

    HorizontalScrollView scrollView;
    LinearLayout selectedBar;
    private ImageView emptyButton;
    private Button submitButton;
    /**
     * Copied from emptyButton so every added head gets the same size.
     */
    private ViewGroup.LayoutParams headLayoutParams;

    Runnable scrollToEnd = new ScrollToEndTask(this);// 将已选头像栏滚动到最右端的任务

    // 初始化布局
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.yuqun_fragment_member_select, container, false);

        // getSearchKey() is read once here, so a subclass's key is fixed for the life of this
        // loader.
        memberData = new MemberListLoader2(activity.application, roomCode, getSearchKey(), infoFlag, new SelectDataChangeListener(this));
        groupedMembers = memberData.getDisplayGroups();
        sectionIndexer = new YuyouViewLoader(activity.application, new SelectChangeListener(this));
        sectionIndexer.listenThumbHead(new AdapterRefreshListener(this));
        listAdapter = new YuqunMemberSelectAdapter(this);
        allSelected = false;
        listView = (PinnedListView) rootView.findViewById(R.id.lv_main);
        listView.setScrollingCacheEnabled(false);
        listView.setAdapter(listAdapter);
        // 字母搜索条
        alphaBar = (QuickAlphabeticBar) rootView.findViewById(R.id.qbar_alpha);
        alphaListener = new LetterOverlayListener(this);
        alphaBar.setOnLetterChangedListener(alphaListener);

        scrollView = (HorizontalScrollView) rootView.findViewById(R.id.scrollView);
        selectedBar = (LinearLayout) rootView.findViewById(R.id.llyt_bar);
        submitButton = (Button) rootView.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        emptyButton = (ImageView) rootView.findViewById(R.id.iv_empty);
        emptyButton.setOnClickListener(this);
        headLayoutParams = emptyButton.getLayoutParams();
        listView.setPinnedItemClickListener(new SelectItemListener(this));
        listView.setOnScrollListener(new ScrollFocusListener(this));
        return rootView;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_empty:
            if (!allSelected) {
                allSelected = true;
            } else {
                allSelected = false;
            }
            if (allSelected) {
                // checkAll returns the codes it checked, and a head is added for each, each one
                // going in before emptyButton.
                ArrayList<Long> codeList = listAdapter.checkAll();
                for (long code : codeList) {
                    addHead(code);
                }
            } else {
                listAdapter.clearChecked();
                // Removing every view also drops emptyButton, so it is added back to keep
                // getSelectedCount's minus one correct.
                selectedBar.removeAllViews();
                selectedBar.addView(emptyButton);
            }
            updateSubmitText();
            // Posted instead of run at once so the scroll is done later on the UI thread, after
            // the current change to the bar has been handled.
            scrollView.post(scrollToEnd);
            break;
        case R.id.btn_submit:
            onSelectionSubmitted(listAdapter.getCheckedCodes());
            break;
        case R.id.iv_clear:
            // searchInput stays null until toggleSearchBar first runs; clearing the text fires
            // SearchTextWatcher, which resets the filter.
            if (searchInput != null && searchInput.getText().toString().trim().length() > 0) {
                searchInput.setText("");
            }
            break;
        }
    }

    /**
     * Uses the decoded file at the member's storage path or the default icon when decoding gives
     * null, tags the view with the code so SelectItemListener can find it, and inserts at
     * getSelectedCount() so it lands just before emptyButton: with [h1, empty] the index is 1,
     * giving [h1, h2, empty].
     */
    void addHead(long code) {
        ImageView headView = new ImageView(activity);
        headView.setLayoutParams(headLayoutParams);
        headView.setPadding(5, 0, 0, 0);
        headView.setTag(code);
        Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getBasePath(activity.application, code));
        if (bitmap != null) {
            headView.setImageBitmap(bitmap);
        } else {
            headView.setImageResource(R.drawable.ic_head_default);
        }
        headView.setOnClickListener(new SelectRemoveClickListener(this, headView, code));
        selectedBar.addView(headView, getSelectedCount());
    }

    /**
     * Assumes emptyButton is always one child of selectedBar; a bar holding two heads and the
     * button has three children and returns 2.
     */
    private int getSelectedCount() {
        return selectedBar.getChildCount() - 1;// 减一是因为有emptyButton
    }

    /**
     * Shows the count in the button label, e.g. three heads give 确定(3); with none it reads 确定.
     */
    final void updateSubmitText() {
        int size = getSelectedCount();
        if (size > 0) {
            submitButton.setText("确定(" + size + ")");
        } else {
            submitButton.setText("确定");
        }
    }

    /**
     * 通知到子类，用户点击了确认按钮，选择了一定范围
     * 
     * @param selectedCodes
     *            点击确定时，返回选择的群成员anyfishCodes
     */
    protected abstract void onSelectionSubmitted(ArrayList<Long> selectedCodes);

    // 子类实现，选择成员列表的来源方案
    protected abstract String getSearchKey();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomCode = bundle.getLong("code");
            infoFlag = bundle.getBoolean("info");
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the loaders built in onCreateView; new ones are built if the view is created
        // again.
        memberData.release();
        sectionIndexer.release();
        if (alphaListener != null) {
            alphaListener.removeOverlay();
        }
        selectedBar.removeAllViews();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (memberObserver == null) {
            // Created once and kept, so onStop unregisters the same instance that onStart
            // registered.
            memberObserver = new MemberChangeObserver(this, new Handler());
        }
        // Calling onChange by hand refreshes the data at once, covering changes made while the
        // fragment was stopped and unregistered.
        memberObserver.onChange(false);
        activity.getContentResolver().registerContentObserver(RoomMember.getMemberUri(roomCode), false, memberObserver);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (memberObserver != null) {
            activity.getContentResolver().unregisterContentObserver(memberObserver);
        }
    }

    /**
     * Binds the search views on the first call only, then flips between the search bar and the
     * alphabet bar; hiding the search bar first empties the input, which resets the filter through
     * SearchTextWatcher.
     */
    public final void toggleSearchBar() {
        if (searchLayout == null) {
            searchLayout = rootView.findViewById(R.id.llyt_search);
            clearButton = (ImageView) rootView.findViewById(R.id.iv_clear);
            clearButton.setVisibility(View.INVISIBLE);
            clearButton.setOnClickListener(this);
            searchInput = (EditText) rootView.findViewById(R.id.et_search);
            searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
            searchInput.addTextChangedListener(new SearchTextWatcher(this));
        }
        if (searchLayout.isShown()) {
            if (searchInput.getText().toString().trim().length() > 0) {
                searchInput.setText("");
            }
            searchLayout.setVisibility(View.GONE);
            if (alphaBar != null) {
                alphaBar.setVisibility(View.VISIBLE);
            }
        } else {
            searchLayout.setVisibility(View.VISIBLE);
            if (alphaBar != null) {
                alphaBar.setVisibility(View.GONE);
            }
        }
    }
}
