/*
 * Shows one room from the pager as a page: a header with the owner's avatar and name, status icons
 * read from the flag bits of roomData.stateInfo.score, and a grid of roomData.entries drawn by
 * YutangItemAdapter. Each user action goes out through startNet as a task object that holds this
 * fragment, and replies come back through refreshData, bindNestInfo, handlePendingFish and
 * onPackedResult. The busy, loadingData, pendingRefresh, waitCount and pendingCode fields are
 * shared between these request paths and their replies. The order is: newInstance stores the room,
 * onCreate reads it back, onCreateView builds the views, and loading starts only once the page is
 * both created and visible.
 */
package com.cytanix.app.yutang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.game.GameActivity;
import com.cytanix.app.game.GameApi;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yutang.helper.FacenestImageHelper;
import com.cytanix.app.yutang.helper.FishPopupDialog;
import com.cytanix.app.yutang.helper.HeadBinder;
import com.cytanix.app.yutang.helper.ItemCountProvider;
import com.cytanix.app.yutang.helper.NestPodMenu;
import com.cytanix.app.yutang.helper.RodPopupDialog;
import com.cytanix.app.yutang.helper.SelectModeDialog;
import com.cytanix.app.yutang.helper.SelectPkDialog;
import com.cytanix.app.yutang.helper.TreatDialog;
import com.cytanix.app.yutang.helper.WaterDialog;
import com.cytanix.app.yutang.helper.YutangListener;
import com.cytanix.common.entity.NetworkUtils;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.struct.game.Credit;
import com.cytanix.util.struct.game.ExtendedRecord;
import com.cytanix.util.struct.game.FlagWord;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.struct.game.PackedHeader;
import com.cytanix.util.struct.player.PlayerRecord;
import com.cytanix.util.struct.game.RoomData;
import com.cytanix.util.struct.game.SlotInfo;
import com.cytanix.util.utils.PrefsUtils;
import com.cytanix.util.views.MyOnMesureGridView;

public class YutangItemFragment extends CytanixFragment implements HeadBinder, ItemCountProvider, YutangListener {
    @SuppressWarnings("unused")
    private final String logTag = "FaceNestItemNew";
    
    /**
     * The room goes into the argument bundle under "RecordPlayerNest", so onCreate can read it
     * back even after the system recreates the fragment. putSerializable requires RoomData to be
     * Serializable.
     */
    public static YutangItemFragment newInstance(RoomData recordPlayerNest) {
        YutangItemFragment playerFragment = new YutangItemFragment();
        Bundle data = new Bundle();
        data.putSerializable("RecordPlayerNest", recordPlayerNest);
        playerFragment.setArguments(data);
        return playerFragment;
    }

    /**
     * bindNestInfo joins these three resource strings around the colored width and depth values.
     */
    String todayPrefix, todayMiddle, todaySuffix;
    YutangMainActivtiy mainActivity;
    RoomData roomData;
    PlayerRecord playerRecord;
    YutangItemAdapter adapter;
    
    private Button sortButton;
    private MyOnMesureGridView gridView;
    private ImageView headImage;
    private TextView headText;
    
    private int counter = 0;
    ProgressBar progressBar;
    WaterDialog waterDialog;
    FishPopupDialog fishDialog, nestDialog;
    TreatDialog treatDialog;
    RodPopupDialog rodDialog;
    private NestPodMenu podMenu;
    private View contentView, topLayout;
    
    ImageView tagImage;
    private ImageView poolTagImage, hallTagImage, poolGameImage, qunModeImage, poolLimitImage, toPoolImage;
    private ImageView freezeImage, broadImage, flatImage, flatImage2, flatImage3;
    private TextView todayText;
    boolean canGame, canEntityList;

    /**
     * onPackedResult acts only while this is below 10. Within this class, only delayRefresh lowers
     * it (to 0). Handling one reply sets it back to 100, so later matching replies are dropped.
     */
    int waitCount = 100;
    /**
     * busy blocks a second pullFish and makes onFishClick refuse input. It is set in pullFish and
     * cleared in onPackedResult and onCreateView. pendingRefresh keeps onEventUpdate from posting
     * more than one delayed refresh, and nothing in this class clears it. hasPending routes
     * onFishClick to the reset dialog.
     */
    boolean busy = false, hasPending = false, loadingData = false, pendingRefresh = false;
    /**
     * dropFish stores the pool code here, and onPackedResult accepts only a reply whose header
     * timestamp equals it.
     */
    private long pendingCode;
    /**
     * Mirrors the pager's visibility hint. refreshData loads nothing while this is false.
     */
    private boolean visibleToUser;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (YutangMainActivtiy) getActivity();
        // If no room was stored in the arguments, an empty RoomData is used instead, so later
        // field reads have an object to work on.
        roomData = getArguments().getSerializable("RecordPlayerNest") == null ? new RoomData() : (RoomData) getArguments().getSerializable("RecordPlayerNest");
        todayPrefix = mainActivity.getResources().getString(R.string.facenest_today1);
        todayMiddle = mainActivity.getResources().getString(R.string.facenest_today2);
        todaySuffix = mainActivity.getResources().getString(R.string.facenest_today3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared on every view creation, so a pull left in flight by an earlier view cannot keep
        // the new page blocked.
        busy = false;
        // The view is inflated with a null parent, so the root's layout params are not resolved
        // against the container.
        contentView = inflater.inflate(R.layout.yutang_item_fragment, null);
        headText = (TextView) contentView.findViewById(R.id.tv_head);
        todayText = (TextView) contentView.findViewById(R.id.tv_today);
        // Selecting the TextViews is what lets a marquee-ellipsized TextView scroll its text, if
        // the layout uses marquee.
        todayText.setSelected(true);
        headText.setSelected(true);
        tagImage = (ImageView) contentView.findViewById(R.id.iv_tag);
        
        // Only room state 2 shows the tag icon. Every other state hides it.
        if (roomData.state == 2) {
            tagImage.setVisibility(View.VISIBLE);
        } else {
            tagImage.setVisibility(View.GONE);
        }
        
        headImage = (ImageView) contentView.findViewById(R.id.iv_head);
        headImage.setOnClickListener(this);
        // A long press on the avatar is handled by a separate listener that is given this
        // fragment, while a short press goes to onClick.
        headImage.setOnLongClickListener(new TopToggleLongClickListener(this));
        
        View visitImage = contentView.findViewById(R.id.iv_visit);
        visitImage.setOnClickListener(this);
        
        progressBar = (ProgressBar) contentView.findViewById(R.id.pb_loading);
        progressBar.setVisibility(View.GONE);
        
        topLayout = contentView.findViewById(R.id.rlyt_top);
        toPoolImage = (ImageView) contentView.findViewById(R.id.iv_to_pool);
        toPoolImage.setOnClickListener(this);
        poolTagImage = (ImageView) contentView.findViewById(R.id.iv_pool_tag);
        hallTagImage = (ImageView) contentView.findViewById(R.id.iv_hall_tag);
        poolGameImage = (ImageView) contentView.findViewById(R.id.iv_pool_game);
        qunModeImage = (ImageView) contentView.findViewById(R.id.iv_qun_mode);
        poolLimitImage = (ImageView) contentView.findViewById(R.id.iv_pool_limit);
        freezeImage = (ImageView) contentView.findViewById(R.id.iv_freeze);
        
        broadImage = (ImageView) contentView.findViewById(R.id.iv_broad);
        broadImage.setOnClickListener(this);
        
        flatImage = (ImageView)contentView.findViewById(R.id.iv_flat);
        flatImage2 = (ImageView)contentView.findViewById(R.id.iv_flat2);
        flatImage3 = (ImageView)contentView.findViewById(R.id.iv_flat3);
        // activity is the base-class field. The same flat background is applied to all three flat
        // images.
        FacenestImageHelper.getInstance(activity.getApplicationContext()).setFlatBackground(flatImage, R.drawable.facenest_flat_bg);
        FacenestImageHelper.getInstance(activity.getApplicationContext()).setFlatBackground(flatImage2, R.drawable.facenest_flat_bg);
        FacenestImageHelper.getInstance(activity.getApplicationContext()).setFlatBackground(flatImage3, R.drawable.facenest_flat_bg);
        
        // These are the defaults for a fresh view. The pool and hall tags and the sort button stay
        // hidden, and the to-pool image is GONE, so its onClick branch cannot be reached by a tap
        // until something makes it visible.
        topLayout.setBackgroundResource(R.drawable.iv_facenest_topbg1);
        hallTagImage.setVisibility(View.INVISIBLE);
        poolTagImage.setVisibility(View.INVISIBLE);
        toPoolImage.setVisibility(View.GONE);
        
        sortButton = (Button) contentView.findViewById(R.id.btn_sort);
        sortButton.setVisibility(View.GONE);
        
        // The text view's tag holds the code requested from loadNameSized, the same pairing that
        // bindHead sets up.
        headText.setTag(roomData.tail);
        mainActivity.loadNameSized(headImage, headText, roomData.tail, 0);
        
        gridView = (MyOnMesureGridView) contentView.findViewById(R.id.gv_View);
        gridView.setTouchDisabled(false);
        // The adapter receives the room's entries list directly. bindNestInfo later hands it the
        // current list through setItems.
        adapter = new YutangItemAdapter(this, gridView, roomData.entries);
        gridView.setAdapter(adapter);
        
        // Covers the case where the visibility hint arrived before the view existed. In that case
        // the refreshData call from setUserVisibleHint returned early or ran without a progress
        // bar.
        if (visibleToUser) {
            refreshData();
        }
        
        return contentView;
    }
    
    /**
     * The flag is reset as soon as startNet returns, so it only blocks re-entry during this call.
     * Nothing loads while the page is hidden, nor before onCreate (the pager can send the
     * visibility hint first); onCreateView then loads.
     */
    public final void refreshData() {
        if (loadingData || !visibleToUser || activity == null) {
            return;
        }
        loadingData = true;
        // The linked pod code is read from local storage for this room and handed to RefreshTask
        // along with the fragment.
        long pollCode = FishDataAccess.findLinkedPodCode(activity.application, getNestCode());
        showProgress();
        startNet(0, new RefreshTask(this, pollCode));
        loadingData = false;
    }
    
    /**
     * Setting waitCount to 0 is what lets onPackedResult handle the next matching reply. The poll
     * runnable starts one second later. new Handler() binds to the calling thread's Looper, so
     * this must run on a thread that has one, such as the main thread.
     */
    public final void delayRefresh(long roomCode) {
        waitCount = 0;
        Handler handler = new Handler();
        handler.postDelayed(new LoadingPollRunnable(this, handler, roomCode), 1000);
    }

    /**
     * The adapter recomputes its own state first, and the notify then makes the grid redraw with
     * it.
     */
    public final void refreshAdapter() {
        adapter.refresh();
        adapter.notifyDataSetChanged();
    }

    public final void releaseAdapter() {
        if (adapter != null) {
            adapter.releaseTimers();
        }
    }

    /**
     * Despite the name, this returns a time in seconds: now plus (roomData.size - roomData.kind).
     * For example, size 5000, kind 4990 and now 1000 give 5000 + 1000 - 4990 = 1010. When either
     * field is 0 it is replaced by now, so both zero yield plain now. onPackedResult stores this
     * value in the pod link.
     */
    @Override
    public final int getItemCount() {
        return getStartTime() + (int) (System.currentTimeMillis() / 1000) - getEndTime();
    }
    
    /**
     * The null check lets tasks call this before onCreateView has created the bar.
     */
    final void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
    
    static void hideProgressStatic(YutangItemFragment fragment) {
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
    }
    
    /**
     * Only slots that are not masked and whose index falls in group 3 respond. The stage read from
     * timeA picks the dialog: stage 2 opens mode 0 with ApplyTrueOptionCallback, stage 3 opens
     * mode 1 with ApplyFalseOptionCallback, and any other stage only shows a toast.
     */
    public final void showFishSlotMenu(SlotInfo slot) {
        if (slot.masked == 0) return;
        int group = SlotInfo.getGroup(slot.index);
        if (group != 3) return;
        int personCount = SlotInfo.getStage(slot.timeA);
        if (personCount == 2) {
            SelectPkDialog dialog = new SelectPkDialog(mainActivity, 0);
            dialog.setListener(new ApplyTrueOptionCallback(this, slot));
            dialog.show();
        } else if (personCount == 3) {
            SelectPkDialog dialog = new SelectPkDialog(mainActivity, 1);
            dialog.setListener(new ApplyFalseOptionCallback(this, slot));
            dialog.show();
        } else {
            toast("无法捞此鱼");
        }
    }
    
    /**
     * Refreshes the header from the room's flag word: the seal bit shows the freeze icon, the lock
     * bit the game icon and the hidden bit the group-mode icon. It touches the views directly, so
     * it must run only after onCreateView. It ends by handing the current entries to the adapter.
     */
    public final void bindNestInfo() {
        int sealBit = FlagWord.getSealBit(roomData.stateInfo.score);
        if (sealBit == 1) {
            freezeImage.setVisibility(View.VISIBLE);
        } else {
            freezeImage.setVisibility(View.GONE);
        }
        // The HTML string colors the width and depth values with the same hex color between the
        // three fixed text parts.
        todayText.setText(Html.fromHtml(todayPrefix + "<font color=\"#e3654d\">" + roomData.stateInfo.width + "</font>" + todayMiddle + "<font color=\"#e3654d\">" + roomData.stateInfo.depth + "</font>" + todaySuffix));

        int pausedBit = FlagWord.getPausedBit(roomData.stateInfo.score);
        if (pausedBit == 1) {
            poolLimitImage.setVisibility(View.VISIBLE);
            // Only level codes 4 to 7 have a limit image. For any other code the icon stays
            // invisible even though the paused bit is set, for example code 3 gives no icon.
            int levelCode = RoomData.getLevelCode(roomData.pageSize);
            switch (levelCode) {
            case 4:
                poolLimitImage.setImageResource(R.drawable.iv_yt_limit_4);
                break;
            case 5:
                poolLimitImage.setImageResource(R.drawable.iv_yt_limit_5);
                break;
            case 6:
                poolLimitImage.setImageResource(R.drawable.iv_yt_limit_6);
                break;
            case 7:
                poolLimitImage.setImageResource(R.drawable.iv_yt_limit_7);
                break;
            default:
                poolLimitImage.setVisibility(View.INVISIBLE);
                break;
            }
        } else {
            poolLimitImage.setVisibility(View.INVISIBLE);
        }
        
        int lockBit = FlagWord.getLockBit(roomData.stateInfo.score);
        if (lockBit == 1) {
            poolGameImage.setVisibility(View.VISIBLE);
        } else {
            poolGameImage.setVisibility(View.GONE);
        }
        
        int hiddenBit = FlagWord.getHiddenBit(roomData.stateInfo.score);
        if (hiddenBit == 1) {
            qunModeImage.setVisibility(View.VISIBLE);
        } else {
            qunModeImage.setVisibility(View.GONE);
        }
        
        mainActivity.updateFishButton();
        
        adapter.setItems(roomData.entries);
    }
    
    /**
     * Only the first call goes through until busy is cleared by onPackedResult or by a new view.
     * Later calls are dropped silently, and the toast only comes from onFishClick.
     */
    private void pullFish(long fishCode, long poolCode, int index, int fee) {
        if (!busy) {
            busy = true;
            startNet(4, new FishPullTask(this, fishCode, poolCode, index, fee));
        }
    }

    /**
     * The given time becomes the Grade's serialNo, which is the only field this method sets before
     * the task is sent.
     */
    public final void requestFishPod(long currentTime) {
        Grade args = new Grade();
        args.serialNo = currentTime;
        startNet(0, new FishPodTask(this, args));
    }
    
    /**
     * The pull view is always reset first. needRefresh reloads at once. Otherwise only events for
     * this room matter: the user's own events reload at once, and other users' events post a
     * single refresh 5 seconds later. For example, three events from others within those 5 seconds
     * post one runnable, because pendingRefresh stays true.
     */
    public final void onEventUpdate(long source, long nestCode, boolean needRefresh) {
        mainActivity.resetPullView();
        if (needRefresh) {
            refreshData();
        } else if (nestCode == getNestCode()) {
            if (source == mainActivity.application.getAccountCode()) {
                refreshData();
            } else if (!pendingRefresh) {
                pendingRefresh = true;
                Handler handler = new Handler();
                handler.postDelayed(new RefreshRunnable(this), 5000);
            }
        }
    }

    public final void requestNoop() {
        startNet(0, new NoopRequestTask(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_head:
            YuyouNavigator.startYuyouDetail(activity, roomData.tail);
            break;
        // With both permissions, a popup menu is shown, and any menu already open is dismissed
        // first so at most one stays on screen. With only game rights, GameActivity opens with
        // activity index 3. With only list rights, the entity list opens. With neither, nothing
        // happens.
        case R.id.iv_to_pool: {
            if (canGame && canEntityList) {
                if (podMenu != null) {
                    podMenu.dismiss();
                }
                podMenu = new NestPodMenu(mainActivity, toPoolImage, roomData);
                podMenu.show();
            } else if (canGame) {
                GameApi.setActivityIndex(3);
                Intent intent = new Intent();
                intent.putExtra("playerNest", roomData);
                intent.setClass(activity, GameActivity.class);
                activity.startActivity(intent);
            } else if (canEntityList) {
                Intent intent = new Intent();
                intent.putExtra("account", roomData.tail);
                intent.setClass(activity, YutangEntityList.class);
                activity.startActivity(intent);
            }
            break;
        }
        case R.id.iv_broad: {
            Intent intent = new Intent(mainActivity, YutangLeftWord.class);
            intent.putExtra("RecordPlayerPool", roomData);
            // 0x60 and 0x61 are the request codes for the two screens opened from here, both of
            // which receive the whole room as an extra.
            startActivityForResult(intent, 0x60);
            break;
        }
        case R.id.iv_visit: {
            Intent intent = new Intent(mainActivity.application, YutangVisitorActivity.class);
            intent.putExtra("RecordPlayerPool", roomData);
            startActivityForResult(intent, 0x61);
            break;
        }
        }
    }
    
    /**
     * The flag is set before calling refreshData, because refreshData returns early while it is
     * false. The pager may call this before onCreate, and refreshData's activity check covers that
     * case.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visibleToUser = true;
            refreshData();
        } else {
            visibleToUser = false;
        }
    }
    
    /**
     * Releasing the adapter timers stops them from firing against destroyed views. The dialog
     * fields are only cleared, not dismissed, so the next view starts with fresh dialogs.
     */
    @Override
    public void onDestroyView() {
        if (adapter != null) {
            adapter.releaseTimers();
        }
        if (progressBar != null) {
            progressBar.destroyDrawingCache();
        }
        if (waterDialog != null) {
            waterDialog = null;
        }
        if (fishDialog != null) {
            fishDialog = null;
        }
        if (nestDialog != null) {
            nestDialog = null;
        }
        if (treatDialog != null) {
            treatDialog = null;
        }
        if (rodDialog != null) {
            rodDialog = null;
        }
        super.onDestroyView();
    }
    
    /**
     * Both send methods only package their arguments into a task on channel 4. Unlike pullFish,
     * they do not use the busy flag.
     */
    public final void sendItem(long fishCode, int fee, int index, int fishingRodLevel, int emotion, String word) {
        startNet(4, new SendItemTask(this, fishCode, fee, index, fishingRodLevel, emotion, word));
    }
    
    public final void sendCredit(long serialNo, long tail, Credit credit, int actor) {
        startNet(4, new RobFishTask(this, serialNo, tail, credit, actor));
    }
    
    /**
     * The loading indicator is shown before the request, and the fragment's own code does not hide
     * it on this path.
     */
    @Override
    public final void onItemAdded(long fishCode, ExtendedRecord item, int index) {
        mainActivity.showLoading();
        startNet(0, new FreeFishTask(this, fishCode, item, index));
    }

    /**
     * The pool code must be recorded before the request, because the reply may arrive at any time
     * after startNet and is matched against pendingCode.
     */
    public final void dropFish(long nestCode, long poolCode) {
        pendingCode = poolCode;
        startNet(0, new DropFishTask(this, nestCode, poolCode));
    }

    @Override
    public final void onItemSelected(ExtendedRecord item) {
        mainActivity.showLoading();
        startNet(0, new ShareTask(this, item));
    }

    /**
     * The item's serial is passed as the pool code with index 1, while handlePendingFish uses
     * index 0 and a fee of 0.
     */
    @Override
    public final void onItemUpdated(long fishCode, ExtendedRecord item, int index, int fee) {
        pullFish(fishCode, item.serial, 1, fee);
    }

    public final RoomData getRoomData() {
        return roomData;
    }
    
    /**
     * Operation 1 reloads the whole room list through the main activity. Any other code reloads
     * only this page.
     */
    @Override
    public final void onStatusChanged(long entityCode, int op) {
        switch (op) {
        case 1:
            mainActivity.requestNestList();
            break;
        default:
            refreshData();
            break;
        }
    }
    
    /**
     * A serialNo of 0 means there is no pod, so nothing happens. deathCount picks the flow: 1
     * drops the pod, 2 pulls it after a minimum wait, 6 pulls it at once, and any other value is
     * ignored.
     */
    public final void handlePendingFish(Grade pendingFish) {
        if (pendingFish.serialNo == 0) {
            return;
        }
        switch (pendingFish.deathCount) {
        case 1: {
            // Until the "isShowSelectMode" preference in "ytmsg" is true, the mode dialog is shown
            // instead of dropping. Otherwise a notice is shown first when the room is not the
            // current group's, is in group mode, and bit 2 of count is set. For example, count 4
            // sets that bit.
            if (!PrefsUtils.getPrefBoolean("ytmsg", "isShowSelectMode", mainActivity.application)) {
                SelectModeDialog selectModeDialog = new SelectModeDialog(mainActivity);
                selectModeDialog.setSelectListener(new SetFishNoticeCallback(this, pendingFish));
                selectModeDialog.show();
            } else {
                if (roomData.timestamp != mainActivity.getGroupCode() && FlagWord.getHiddenBit(roomData.stateInfo.score) == 1 && (pendingFish.count >> 2 & 1) == 1) {
                    FishPopupDialog noticeDialog = new FishPopupDialog(mainActivity, getResources().getString(R.string.yutang_notice_setfish), 0);
                    noticeDialog.setSelectListener(new SetFishLoadListener(this, pendingFish));
                    noticeDialog.show();
                } else {
                    mainActivity.showLoading();
                    dropFish(roomData.tail, pendingFish.serialNo);
                }
            }
            break;
        }
        case 2: {
            // distance is the offset-adjusted now (see getItemCount) minus the pod's rank, that
            // is, the seconds since rank.
            int distance = getStartTime() - pendingFish.rank + (int) (System.currentTimeMillis() / 1000) - getEndTime();
            // the required wait in seconds depends on bits 22-23 of the grade code
            int flag = (pendingFish.gradeCode >> 22) & 3;
            // Flag values 1 and 3 keep 20 seconds. For example, rank 1000 and adjusted now 1015
            // give a distance of 15: with flag 2 (30 s) the toast is shown and the method returns,
            // while with flag 0 (10 s) the pull goes ahead.
            int threshold = 20;
            switch (flag) {
            case 0:
                threshold = 10;
                break;
            case 2:
                threshold = 30;
                break;
            }
            if (distance < threshold) {
                toast("鱼在挣扎中请稍后操作");
                return;
            }
            pullFish(roomData.tail, pendingFish.serialNo, 0, 0);
            break;
        }
        case 6:
            pullFish(roomData.tail, pendingFish.serialNo, 0, 0);
            break;
        }
    }

    /**
     * A reply counts only when its timestamp equals the code stored by dropFish and its priority
     * equals this room. The loading indicator is hidden even when the waitCount check then drops
     * the reply.
     */
    public final void onPackedResult(PackedHeader header) {
        if (pendingCode == header.timestamp && header.priority == getNestCode()) {
            mainActivity.hideLoading();
            if (waitCount >= 10) {
                return;
            }
            waitCount = 100;
            busy = false;
            int opId = PackedHeader.getSubtype(header.kind);
            int result = PackedHeader.getLevel(header.kind);
            // Only operation 1 is handled. Result 0 marks the pod as status 1 and links it to this
            // room with the adjusted time. Result 2 stores the priority packed in kind as the
            // status. Results 13 and 14 reload the page with a notice, and anything else reports
            // failure.
            if (opId == 1) {
                if (result == 0) {
                    FishDataAccess.setPodStatus(activity.application, header.timestamp, 1);
                    FishDataAccess.updatePodLink(activity.application, header.timestamp, getNestCode(), getItemCount());
                    toast(R.string.facenest_pod_success);
                    refreshData();
                } else if (result == 2) {
                    int priority = PackedHeader.getPriority(header.kind);
                    FishDataAccess.setPodStatus(activity.application, header.timestamp, priority);
                    toast(R.string.yutang_fish_exit);
                } else if (result == 13) {
                    refreshData();
                    toast(R.string.yutang_limit_notice);
                } else if (result == 14) {
                    refreshData();
                    toast(R.string.yutang_stop_notice);
                } else {
                    toast(R.string.facenest_pod_fail);
                }
            }
        }
    }
    
    /**
     * Returns 0 when there is no room, which will not match a real room code in the comparisons
     * that use it.
     */
    public final long getNestCode() {
        return roomData == null ? 0 : roomData.tail;
    }
    
    public final boolean isQunMode() {
        return FlagWord.getHiddenBit(roomData.stateInfo.score) == 1 ? true : false;
    }
    
    /**
     * Both time getters fall back to the current seconds when the field is 0 or the room is
     * missing. That fallback is what makes the two cancel out in getItemCount.
     */
    public final int getStartTime() {
        return roomData == null || roomData.size == 0 ? (int) (System.currentTimeMillis() / 1000) : roomData.size;
    }
    
    public final int getEndTime() {
        return roomData == null || roomData.kind == 0 ? (int) (System.currentTimeMillis() / 1000) : roomData.kind;
    }
    
    final void onNestClick() {
        // A value of -1 means no grant is needed. Otherwise a grant is needed when the remaining
        // time is at or below 300 seconds on a test server, or 1800 seconds on other servers. For
        // example, 600 remaining opens the treat dialog on a normal server but not on a test
        // server.
        int reprieveTime = mainActivity.getRemainingTime();
        boolean needGrant = reprieveTime == -1 ? false : mainActivity.application.isTestServer() ? reprieveTime > 300 ? false : true : reprieveTime > 1800 ? false : true;
        if (needGrant) {
            if (treatDialog == null || !treatDialog.isShowing()) {
                treatDialog = new TreatDialog(mainActivity, reprieveTime);
                treatDialog.setTreatCallback(new ShowLoadingCallback(this));
                treatDialog.show();
            }
        } else if (FlagWord.getSealBit(roomData.stateInfo.score) == 1) {
            FishPopupDialog dialog = new FishPopupDialog(mainActivity, "休渔期间，无法下竿", 0);
            dialog.show();
        } else {
            // && binds tighter than ||, so this passes when the room belongs to the current group
            // and is in group mode, or when there is no current group at all.
            if (roomData.timestamp == mainActivity.getGroupCode() && FlagWord.getHiddenBit(roomData.stateInfo.score) != 0 || mainActivity.getGroupCode() == 0) {
                // With no idle pods for this room, the shop prompt replaces the rod dialog.
                int myPodCount = FishDataAccess.countIdlePods(activity.application, roomData.tail);
                if (myPodCount == 0) {
                    FishPopupDialog openShopDialog = new FishPopupDialog(mainActivity, 4, 0);
                    openShopDialog.setSelectListener(new OpenShopListener(this));
                    openShopDialog.show();
                } else {
                    // A new dialog is created only when none is showing, so a repeated tap cannot
                    // stack copies.
                    if (rodDialog == null || !rodDialog.isShowing()) {
                        boolean canSendCreditOnNavigation;
                        // Outside group mode, credit may be sent only when the user arrived from
                        // yuqan and that code is this room. Inside group mode it is always
                        // allowed. The last dialog argument is the level code when the room is
                        // paused, and 0 otherwise.
                        if (mainActivity.getGroupCode() == 0) {
                            if (mainActivity.isFromYuqan() && mainActivity.getYqCode() == getNestCode()) {
                                canSendCreditOnNavigation = true;
                            } else {
                                canSendCreditOnNavigation = false;
                            }
                        } else {
                            canSendCreditOnNavigation = true;
                        }

                        rodDialog = new RodPopupDialog(mainActivity, getNestCode(), canSendCreditOnNavigation, mainActivity.getYqCode() == getNestCode(),
                                mainActivity.getGroupCode() != 0, FlagWord.getPausedBit(roomData.stateInfo.score) == 1 ? RoomData.getLevelCode(roomData.pageSize) : 0);
                        rodDialog.setSelectListener(new TopResultCallback(this));
                        rodDialog.show();
                    }
                }
            } else {
                // This is reached when a group is active but the room is not in group mode under
                // it. The tip shows that group's name.
                String modeName = QuanGroupDao.getGroupName(mainActivity.application, mainActivity.getGroupCode());
                String tip = "该鱼塘在<font color=\"#46abdd\">" + modeName + "</font>的群模式已结束";
                FishPopupDialog dialog = new FishPopupDialog(mainActivity, tip, 0);
                dialog.show();
            }
        }
    }

    @Override
    public final void onItemRemoved(long nestCode) {
        startNet(4, new ThrowAwayFishTask(this, nestCode));
    }

    /**
     * The checks run in this order: network, busy, pending state, and then the pod linked to this
     * room. A pod in status 3 is loaded, forced to deathCount 2, and sent to handlePendingFish, so
     * it goes through the wait check before pulling. Any other linked pod status opens the fish
     * dialog.
     */
    public final void onFishClick() {
        if (!NetworkUtils.isNetworkAvailable(mainActivity)) {
            toast("没有网络连接!");
            return;
        }
        if (busy) {
            toast(R.string.facenest_busying);
            return;
        }
        if (hasPending) {
            if (nestDialog == null || !nestDialog.isShowing()) {
                nestDialog = new FishPopupDialog(mainActivity, 12, 0);
                nestDialog.setSelectListener(new ResetStateListener(this));
                nestDialog.show();
            }
            return;
        }
        long pollCode = FishDataAccess.findLinkedPodCode(activity.application, roomData.tail);
        if (pollCode > 0) {
            int status = FishDataAccess.getPodStatus(mainActivity.application, pollCode);
            if (status == 3) {
                Grade grade = new Grade();
                grade.serialNo = pollCode;
                FishDataAccess.loadPod(mainActivity.application, grade);
                grade.deathCount = 2;
                handlePendingFish(grade);
            } else {
                if (fishDialog == null || !fishDialog.isShowing()) {
                    fishDialog = new FishPopupDialog(mainActivity, 5, 0);
                    fishDialog.setSelectListener(new SetTopCallback(this, pollCode));
                    fishDialog.show();
                }
            }
        } else {
            // With no linked pod, the water notice is shown unless the user cancelled it. Once it
            // is cancelled, the flow goes straight to onNestClick.
            if (!FishDataAccess.isNoticeCancelled(mainActivity.application)) {
                if (waterDialog == null || !waterDialog.isShowing()) {
                    waterDialog = new WaterDialog(mainActivity);
                    waterDialog.setConfirmListener(new RefreshCallback(this));
                    waterDialog.setCancelListener(new EmptyCallback(this));
                    waterDialog.show();
                }
            } else {
                onNestClick();
            }
        }
    }

    public final void toggleTop(int level) {
        startNet(4, new TopToggleTask(this, level));
    }

    /**
     * Uses the same tag-then-load pairing as the header in onCreateView, so the adapter's heads
     * load the same way as the owner's.
     */
    @Override
    public final void bindHead(ImageView imageView, TextView textView, long code) {
        textView.setTag(code);
        mainActivity.loadNameSized(imageView, textView, code, 0);
    }
    
}
