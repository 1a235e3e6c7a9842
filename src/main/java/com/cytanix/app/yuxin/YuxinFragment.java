/*
 * Hosts the conversation list screen. It fills a YuxinListAdapter from the stored list, puts a
 * calendar header above the rows, and wires the title bar, search box and menu popup to helper
 * listener classes. Inside a MainBaseActivity the back button gets a settings listener and the
 * list gets swipe and scroll listeners; otherwise the back button gets a YuxinFinishListener.
 * Group creation runs through the netaOperation hooks: after request 212 creates a room
 * successfully, netaOperationRet starts 213 and opens the group chat screen. Static fields expose
 * the started state and the live adapter to other code.
 */
package com.cytanix.app.yuxin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.R;
import com.cytanix.app.message.ResourceSync;
import com.cytanix.app.update.UpdateManagerActivity;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuxin.adapter.YuxinListAdapter;
import com.cytanix.app.yuxin.calendar.CalendarHeader;
import com.cytanix.app.yuyou.fish.Prefs;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ContentQuery;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.struct.stats.FaceInfo;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.menupages.fragment.KeyNavigator;
import com.cytanix.util.widget.menupages.fragment.PageNavigator;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouMgr;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class YuxinFragment extends CytanixFragment implements KeyNavigator {
    /**
     * Set true in onStart and false in onStop; static, so it is shared by all instances.
     */
    public static boolean isStarted = false;
    /**
     * Points at the adapter of the most recently created view; onDestroyView clears it only if it
     * still points at this instance's adapter, so a newer instance's adapter is kept.
     */
    public static YuxinListAdapter sharedChatAdapter;
    LinearLayout rootView;
    SharedPreferences preferences;
    //对话列表
    YuxinListAdapter chatAdapter;
    //对话列表视图
    ListView chatListView;
    boolean firstLaunch = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan mode keeps the window from resizing when the keyboard opens, and always-hidden keeps
        // the keyboard closed on entry; onResume sets the same mode again.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //找到主页面根布局
        rootView = (LinearLayout) inflater.inflate(R.layout.yuxin_fragment, container, false);

        preferences = getActivity().getSharedPreferences("MainSimpleFragment", Context.MODE_PRIVATE);

        searchLayout = (LinearLayout) rootView.findViewById(R.id.yuxin_llyt_search);
        chatListView = (ListView) rootView.findViewById(R.id.yuxin_fragment_lt);
        chatListView.setScrollingCacheEnabled(false);

        chatAdapter = new YuxinListAdapter(this.activity, searchLayout);
        sharedChatAdapter = chatAdapter;
        // The adapter is filled synchronously from the stored list before the list view is
        // attached, so the first frame already has rows.
        chatAdapter.addData(YuxinListHelper.loadYuxinList(this.activity));

        calendarView = new CalendarHeader(this.activity);
        calendarView.hide();
        // The header is hidden first and only dated and refreshed when the calendar preference is
        // on; lastDay keeps the day of month so refreshData updates the date only after it
        // changes.
        calendarEnabled = Prefs.isCalendarEnabled(this.activity.application);
        if (calendarEnabled) {
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            lastDay = day;
            calendarView.updateDate();
            calendarView.refresh(true);
        }

        // Added before setAdapter and as non-selectable (null data, false), so it takes no item
        // clicks; list positions count it as position 0.
        chatListView.addHeaderView(calendarView.getView(), null, false);
        chatListView.setAdapter(chatAdapter);

        //查找返回键
        backButton = (ImageView) rootView.findViewById(R.id.chat_iv_back);
        //查找功能键
        menuButton = (ImageView) rootView.findViewById(R.id.yuxin_menu_btn);
        searchButton = (ImageView) rootView.findViewById(R.id.yuxin_iv_search);
        searchButton.setOnClickListener(searchClickListener);
        clearButton = (ImageView) rootView.findViewById(R.id.iv_clear);
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setOnClickListener(clearClickListener);
        searchLayout.setVisibility(View.GONE);
        searchInput = (EditText) rootView.findViewById(R.id.et_search);
        searchInput.addTextChangedListener(new YuxinSearchTextWatcher(this));

        // Both branches disable the search button and wire the menu button the same way; only the
        // back button handling and the touch and scroll listeners differ.
        if (activity instanceof MainBaseActivity) {
            final MainBaseActivity mainActivity = (MainBaseActivity) activity;
            backButton.setImageResource(R.drawable.main_simple_left_top);
            int backPadding = DateUtils.dp2px(activity, 7.0F);
            backButton.setPadding(backPadding, backPadding, backPadding, backPadding);
            backButton.setOnClickListener(new YuxinSettingsClickListener(this, mainActivity));
            chatListView.setOnTouchListener(new SwipeTouchListener(this, mainActivity));

            chatListView.setOnScrollListener(new ListScrollListener(this));

            searchButton.setImageDrawable(null);
            searchButton.setEnabled(false);

            menuButton.setImageResource(R.drawable.yuyou_bg_pop);
            menuButton.setOnClickListener(menuClickListener);
        } else {
            backButton.setOnClickListener(new YuxinFinishListener(this));
            searchButton.setImageDrawable(null);
            searchButton.setEnabled(false);

            menuButton.setImageResource(R.drawable.yuyou_bg_pop);
            menuButton.setOnClickListener(menuClickListener);
        }
        menuButton.setOnLongClickListener(new YuxinDbCopyLongClickListener(this));

        // A new plain thread runs YuxinRefreshRunnable each time the view is created.
        new Thread(new YuxinRefreshRunnable(this)).start();

        // Created here on the thread that runs onCreateView, this one Handler is shared by both
        // scroll-to-top actions below.
        Handler handler = new Handler();
        friendTitleView = (TextView) rootView.findViewById(R.id.chat_tv_friend);
        titleBarView = (TextView) rootView.findViewById(R.id.yuxin_title_bar_tv);
        friendTitleView.setOnTouchListener(new ScrollToTopAction(this, handler).touchListener);
        titleBarView.setOnTouchListener(new ScrollToTopAction2(this, handler).touchListener);
        return rootView;
    }

    /**
     * The view must be attached to a window, since its window token is what the keyboard is hidden
     * from.
     */
    public static void hideKeyboard(Context context, View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder iBinder = v.getWindowToken(); // 获取窗口令牌
        inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
    }

    /**
     * 若列表中还没有导航消息, 则插入一条新手引导消息
     */
    void insertGuideMessage() {
        YuxinMessage message = new YuxinMessage();
        // The time is formatted as year-month-day hours:minutes:seconds in the default time zone.
        message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
        message.strTitle = "飞鸟导航";
        message.lSenderCode = 20002L;
        message.lGroup = 20002L;
        message.sSession = 2;
        message.strContent = "新手任务引导助你掌握飞鸟";
        message.welcomme_type = 7;
        // Saves only when no item with this key exists, so repeated calls add the guide message
        // once; the key's digits match the session and sender values set above.
        if (YuxinListHelper.findYuxinItem(activity, "2&20002") == null) {
            YuxinListHelper.saveYuxinMessage(activity, message, false);
        }
    }

    LinearLayout searchLayout;
    EditText searchInput;
    private ImageView backButton;
    public ImageView searchButton;
    ImageView clearButton;
    PopupWindow menuPopup;
    private ImageView menuButton;

    private final View.OnClickListener addClickListener = new MenuToggleClickListener(this);
    private final View.OnClickListener menuClickListener = new YuxinPopupClickListener(this);
    private final View.OnClickListener searchClickListener = new YuxinSearchToggleListener(this);
    private final View.OnClickListener clearClickListener = new YuxinClearSearchListener(this);


    @Override
    public void onDestroy() {
        // The popup is dismissed here so its window does not outlive the fragment.
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // release runs before the shared reference is cleared, so other code cannot reach an
        // adapter that is already released.
        chatAdapter.release();
        if (sharedChatAdapter == chatAdapter) {
            sharedChatAdapter = null;
        }
        if (calendarView != null) {
            calendarView.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (chatAdapter != null) {
            // Called on every resume, not only the first.
            chatAdapter.requestResort();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start for as long as the adapter has an iconLoader.
        if (chatAdapter != null && chatAdapter.iconLoader != null) {
            chatAdapter.iconLoader.execute();
        }
        isStarted = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
    }

    @Override
    public final boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Returns false only when the back key dismissed an open menu popup; every other key, and
        // a back press with no popup showing, returns true.
        boolean response = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //如果已经显示弹窗, 则自动消失
                if (menuPopup != null && menuPopup.isShowing()) {
                    menuPopup.dismiss();
                    response = false;
                }
                break;
        }
        return response;
    }

    private TextView friendTitleView;    //标题栏内容
    private TextView titleBarView;
    private Record groupInfo;
    private List<Map<String, String>> dataList;

    CalendarHeader calendarView;
    boolean calendarEnabled;
    private Integer lastDay;

    @Override
    public final void setNavigator(PageNavigator navigator) {
    }

    /**
     * A null list is ignored; otherwise it is kept in dataList for the 213 step, and request 212
     * is started with operation type 1.
     */
    public final void setFriendList(List<Map<String, String>> lFriendList) {
        if (null != lFriendList) {
            dataList = lFriendList;
            startNetaOperation(1, 212);
        }
    }

    @Override
    protected final Object netaOperation(Object request) {
        // Defaults to 0, so a request that matches no branch reports 0.
        Object resultO = 0;
        if (YuyouMgr.isIntParam(request, 212)) {
            RoomSyncer roomSyncer = new RoomSyncer(activity.application);
            groupInfo = new Record();
            // createRoom fills this new Record; it stays in the field for the 213 step and for
            // building the chat params in netaOperationRet.
            resultO = roomSyncer.createRoom(activity.application.getUserCode(), groupInfo);
        } else if (YuyouMgr.isIntParam(request, 213)) {
            // Needs groupInfo from the 212 step and dataList from setFriendList; each map needs a
            // numeric "code" entry, or parseLong throws NumberFormatException.
            long lGroup = groupInfo.id;
            ArrayList memberList = new ArrayList();
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                Map<String, String> userMap = dataList.get(i);
                long lPerson = Long.parseLong(userMap.get("code"));
                String name = userMap.get("name");
                memberList.add(StringHelper.buildKeyBytes(lPerson, name));
            }
            // A fresh RoomSyncer is built for each call.
            RoomSyncer roomSyncer = new RoomSyncer(activity.application);
            roomSyncer.uploadImages(lGroup, memberList);
            roomSyncer = new RoomSyncer(activity.application);
            resultO = roomSyncer.fetchRoomBasic(lGroup);
        } else if (request.hashCode() == 131089) {
            SparseArray<FaceInfo> array = new SparseArray<FaceInfo>();
            ResourceSync resourceSync = new ResourceSync(activity.application);
            int result = resourceSync.syncVersions(array);
            // If syncVersions returns 0 with an empty array, the result stays 0; if it returns
            // nonzero, that code is passed on unchanged.
            if (result == 0 && array.size() > 0) {
                // Only the entry at key 16 is applied; when it is missing, the result becomes -1.
                FaceInfo faceInfo = array.get(16);
                if (null != faceInfo) {
                    resourceSync = new ResourceSync(activity.application);
                    faceInfo.packageName = "com.cytanix.facework";
                    result = resourceSync.applyFaceResource(faceInfo);
                } else {
                    result = -1;
                }

            }
            resultO = result;
        }
        return resultO;
    }

    @Override
    protected final void netaOperationRet(int operationType, Object request, Object response) {
        // Only operation type 0 is handled, and the response must be an Integer for this cast.
        if (operationType == 0) {
            int resultCode = (Integer) response;
            if (request.hashCode() == 131089) {
                // Nonzero shows the fetch-failure toast; zero opens UpdateManagerActivity.
                if (0 != resultCode) {
                    toast(R.string.yuxin_geturl_fail);
                } else {
                    //进入更新界面
                    Intent intent = new Intent(activity, UpdateManagerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startActivity(intent);
                }
            } else {
                if (0 != resultCode) {
                    // Codes 33 and 65522 map to the room-limit toast, and 2084 and 35 map to the
                    // room-fetch failure toast; any other code goes to
                    // StatusMessages.getStatusText.
                    switch (resultCode) {
                        case 33:
                        case 65522:
                            toast(R.string.yuxin_room_limit);
                            break;
                        case 2084:
                        case 35:
                            toast(R.string.yuxin_getroom_fail);
                            break;
                        default:
                            StatusMessages.getStatusText(activity, resultCode, 0);
                            break;
                    }
                } else {
                    if (YuyouMgr.isIntParam(request, 212)) {
                        // Step 213 is started with operation type 0 before the group chat activity
                        // is launched.
                        startNetaOperation(0, Integer.valueOf(213));

                        ChatParams params = new ChatParams();
                        params.sSession = 2;
                        params.lSenderCode = activity.application.getUserCode();
                        params.lGroup = groupInfo.id;
                        // Name fallback for an empty room name: the user's info name plus the
                        // group suffix, or, if that is also empty, the room id plus the suffix;
                        // e.g. id 1234 with no names gives "1234" followed by the suffix string.
                        if (TextUtils.isEmpty(groupInfo.name)) {
                            groupInfo.name = FriendDataHelper.getInfoName(activity.application);
                            if (TextUtils.isEmpty(groupInfo.name)) {
                                groupInfo.name = groupInfo.id + getResources().getString(R.string.yuxin_personchatsetting_qun);
                            } else {
                                groupInfo.name = groupInfo.name + getResources().getString(R.string.yuxin_personchatsetting_qun);
                            }
                        }
                        params.strTile = groupInfo.name;

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ChatParams", params);
                        Intent intent = new Intent(activity, GroupChatsActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    public final boolean isMenuShowing() {
        return null != menuPopup && menuPopup.isShowing();
    }

    public final void refreshData() {
        // Zeroes the stored group and sender before the list is shown again, and records the home
        // screen as the current one, as the message screens do when they close.
        AppStateManager.saveActivityAndGroup(getActivity(), null, activity.application.getHomeClass() != null ? activity.application.getHomeClass().getName() : null, 0L, 0L);

        if (null != chatAdapter) {
            // searchInput is set in onCreateView together with chatAdapter, so it is present here;
            // the filter is reset only when the trimmed search text is non-empty.
            String searchstr = searchInput.getText().toString().trim();
            if (!TextUtils.isEmpty(searchstr)) {
                chatAdapter.resetFilter();
            }
        }
        if (null != searchLayout) {
            // Only a visible search bar is collapsed: the soft input is hidden, then the text is
            // cleared and focus dropped.
            if (searchLayout.getVisibility() == View.VISIBLE) {
                searchLayout.setVisibility(View.GONE);
                if (null != searchInput) {
                    hideSoftInput();
                    searchInput.setText("");
                    searchInput.clearFocus();
                }
            }
        }

        if (getActivity() != null) {
            // notifyChange on the item URI tells observers of the conversation table to reload; it
            // is skipped when the fragment has no activity.
            getActivity().getContentResolver().notifyChange(Chat.YuxinItem.CONTENT_URI, null);
        }

        // calendarView is used without a null check, so refreshData needs onCreateView to have run
        // first.
        calendarView.hide();
        calendarEnabled = Prefs.isCalendarEnabled(activity.application);
        if (calendarEnabled) {
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            // lastDay is null when the calendar was off at view creation; the date is then
            // updated, and later only when the day changes, e.g. lastDay 31 and today 1.
            if (lastDay == null) {
                lastDay = day;
                calendarView.updateDate();
            } else if (day != lastDay) {
                lastDay = day;
                calendarView.updateDate();
            }
        }

        if (chatAdapter != null) {
            chatAdapter.requestResort();
        }
    }

    public final void collapseCalendar() {
        // The null check allows calls before the view exists; refresh(false) here, whereas
        // onCreateView calls refresh(true).
        if (calendarView != null) {
            calendarView.refresh(false);
        }
    }
}
