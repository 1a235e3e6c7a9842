/*
 * Shows a web page inside the chat app and lets the user share, copy, report or open it elsewhere.
 * onCreate reads the page from the intent either as a plain URL string or as a PageInfo,
 * normalises the scheme, reads the sender, group and message codes, optionally builds a
 * ChatOperations by class name, then configures and loads the WebView. Menu choices arrive in
 * onSelect. Sharing runs from onSelectionConfirm to showSendDialog to sendToReceivers, which
 * stores each message locally and queues it in pendingMessages; netaOperation performs the send
 * and netaOperationRet writes the returned code back to every queued message. The back key steps
 * through the WebView history and trims the title list as it goes.
 */
package com.cytanix.util.chat.listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.StringRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.broadcast.ChatMessenger;
import com.cytanix.util.chat.ChatOperations;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.ReceiverParams;
import com.cytanix.util.chat.params.SelectionParams.ISessionParamsCallback;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.chat.report.SeekReportOpenTypeActivity;
import com.cytanix.util.chat.select.SelectReTransmitByUrlActivity;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.webinfo.PageInfo;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.PromptDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * @className: UrlWebViewActivity
 * @classUses: Url页面查看类
 */
public class UrlWebViewActivity extends BaseActivity implements PositionCallback, ISessionParamsCallback {

    private final String tag = "UrlWebViewActivity";

    //弹出窗口
    PopupWindow popupWindow;
    //网页显示区域
    WebView webView;
    //加载进度
    ProgressBar progressBar;

    /**
     * Created in onCreate from the application; it performs the URL and text sends in
     * netaOperation and receives the @ codes in sendToReceivers.
     */
    private ChatMessenger messenger;
    //布局
    FrameLayout rootLayout;
    //标题栏部分
    private ImageView menuButton;
    private ImageView closeButton;
    TextView titleView;

    /**
     * Preferred logo for the send dialog while it is set and not recycled; otherwise the saved
     * image or the cycle image is shown.
     */
    Bitmap thumbnail;

    /**
     * Page being shown; its url is normalised in onCreate, and its fields feed the share dialog,
     * the sent messages, the clipboard and the browser intent.
     */
    PageInfo webInfo;

    int pendingCount;
    /**
     * Messages already inserted into the local store and waiting for a send result;
     * netaOperationRet updates each one's state and then empties the list.
     */
    private List<ChatMessage> pendingMessages = new ArrayList<ChatMessage>();

    /**
     * When the WebView's current URL equals this value, the back key falls through to the activity
     * instead of going back inside the page.
     */
    private String lastUrl = "";
    /**
     * Page titles in visit order; a back step removes the last entry and shows the new last entry
     * as the title.
     */
    List<String> history = new ArrayList<String>();
    /**
     * Set to true once the back key has stepped back inside the WebView.
     */
    boolean historyNavigating = false;

    /**
     * Stays null when the "implt" class is missing, cannot be loaded or is not a ChatOperations;
     * the share operation then reports 0.
     */
    private ChatOperations shareHandler;
    /**
     * All three codes default to 0; senderCode and groupCode go to the re-transmit selector, and
     * messageCode with senderCode go to the report screen.
     */
    private long senderCode;
    private long groupCode;
    private long messageCode;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //屏幕保持常亮并开启硬件加速
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Must run before setContentView just below, because a feature request made after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootLayout = (FrameLayout) getLayoutInflater().inflate(LayoutIds2.urlWebView,
                null);
        setContentView(rootLayout);
        progressBar = (ProgressBar) findViewById(ViewIds.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        //标题栏
        closeButton = (ImageView) findViewById(ViewIds.closeButton);
        closeButton.setOnClickListener(this);
        titleView = (TextView) findViewById(ViewIds.titleText);
        titleView.setText(getResources().getString(StringRes.webPageTitle));
        menuButton = (ImageView) findViewById(ViewIds.menuButton);

        // Only a String or a PageInfo is handled, and one of the two branches must set webInfo for
        // the url handling below.
        Serializable rawData = getIntent().getSerializableExtra("url");

        // For a plain URL, a new PageInfo is wrapped around it and the menu button becomes a back
        // button with the URL menu icon.
        if (rawData instanceof String) {
            webInfo = new PageInfo();
            webInfo.url = (String) rawData;
            menuButton.setImageResource(DrawableRes.urlMenuIcon);
            lastUrl = webInfo.url;
            menuButton.setOnClickListener(new BackClickListener(this));
        } else if (rawData instanceof PageInfo) {
            // For a full PageInfo, the object is kept and the menu button opens the share menu.
            webInfo = (PageInfo) rawData;
            menuButton.setOnClickListener(menuClickListener);
            lastUrl = webInfo.url;
        }

        String currentLink = webInfo.url.trim();
        String lowerUrl = webInfo.url.trim().toLowerCase();
        if (!lowerUrl.startsWith("http")) {
            currentLink = "http://" + webInfo.url.trim();
        } else {
            if (lowerUrl.startsWith("https")) {
                currentLink = "https" + currentLink.substring(5);
            } else if (lowerUrl.startsWith("http")) {
                currentLink = "http" + currentLink.substring(4);
            }
        }

        webInfo.url = currentLink;

        senderCode = getIntent().getLongExtra("sender", 0L);
        groupCode = getIntent().getLongExtra("group", 0L);
        messageCode = getIntent().getLongExtra("messagecode", 0L);

        // Class.forName with initialize false loads the class without running its static
        // initialisers, and newInstance needs an accessible no-arg constructor. A null extra or
        // any other failure is caught, which leaves shareHandler null.
        try {
            Class<?> implClass = Class.forName(getIntent().getStringExtra("implt"), false, getClassLoader());
            if (ChatOperations.class.isAssignableFrom(implClass)) {
                shareHandler = implClass.asSubclass(ChatOperations.class).newInstance();
            }
        } catch (Exception e) {
        }

        messenger = new ChatMessenger(application);

        webView = (WebView) findViewById(ViewIds.webView);
        // The cache is used before the network even when stale. JavaScript, DOM storage, plugins,
        // file access and multiple windows are enabled, and pages fit the screen width with pinch
        // zoom.
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginsEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        settings.setSupportMultipleWindows(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        // From Honeycomb on, the zoom buttons are hidden through setDisplayZoomControls. Earlier
        // releases lack that method, so the WebView's private zoom controller field is replaced
        // with one whose controls are gone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            hideZoomControls(settings, new Object[]{false});
        } else {
            //低版本通过反射替换缩放控制器来隐藏缩放按钮
            try {
                Field zoomField = WebView.class.getDeclaredField("mZoomButtonsController");
                zoomField.setAccessible(true);
                ZoomButtonsController controller = new ZoomButtonsController(webView);
                controller.getZoomControls().setVisibility(View.GONE);
                zoomField.set(webView, controller);
            } catch (Exception e) {
            }
        }

        // Each client receives this activity so it can update the title, history and progress
        // here.
        webView.setWebChromeClient(new UrlWebChromeClient(this));
        webView.setWebViewClient(new UrlWebViewClient(this));
        webView.setDownloadListener(new DownloadStartListener(this));

        //加载网页
        webView.loadUrl(webInfo.url);

        // The handler is created on the main thread, so ToolbarHeightUpdater runs on that thread
        // about 50 ms after layout starts.
        new Handler().postDelayed(new ToolbarHeightUpdater(this), 50L);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == closeButton) {
            finish();
        }
    }

    /**
     * Searches the public methods of the settings object for setDisplayZoomControls by name and
     * calls it with false, returning after the first match. If there is no match or reflection
     * throws, the zoom buttons stay as configured.
     */
    private static void hideZoomControls(WebSettings webSettings, Object[] args) {

        try {
            //获取参数 arg  list 类型 class
            Class[] classes = new Class[args.length];
            for (int i = 0, j = args.length; i < j; i++) {
                classes[i] = args[i].getClass();
            }

            for (Method method : webSettings.getClass().getMethods()) {
                if (method.getName().equals("setDisplayZoomControls")) {
                    method.invoke(webSettings, false);
                    // 执行成功
                    return;
                }
            }
            // 执行失败
        } catch (Exception e) {
            // 出现异常
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The back key steps inside the WebView only when the WebView has history and its URL is
        // non-empty and differs from lastUrl; otherwise the activity's default handling runs.
        if (this.webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            String url = webView.getUrl();
            if (!TextUtils.isEmpty(url) && !url.equals(lastUrl)) {
                this.webView.goBack();
                // Drops the title of the page being left and shows the previous one; for titles
                // [A, B, C] the list becomes [A, B] and B is shown. Titles pass through
                // Html.fromHtml, so HTML entities in them are decoded.
                int size = history.size();
                if (size > 0) {
                    history.remove(size - 1);
                    size = history.size();
                    if (size > 0) {
                        webInfo.title = history.get(size - 1);
                        titleView.setText(Html.fromHtml(webInfo.title));
                    }
                }
                // lastUrl becomes the URL that was showing before this step.
                lastUrl = url;
                historyNavigating = true;
                handled = true;
            } else {
                handled = super.onKeyDown(keyCode, event);
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        //清理WebView缓存与历史
        if (webView != null) {
            // Clears the cache including disk files, the history, form data, SSL choices and find
            // matches before the view is released.
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.clearSslPreferences();
            webView.clearMatches();
            webView.clearView();
        }

        // The WebView is detached from the layout before destroy, and the field is nulled so the
        // null checks in onPause and onResume skip it.
        if (rootLayout != null) {
            rootLayout.removeAllViews();
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            // Pauses and resumes the WebView's processing together with the activity lifecycle.
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Assigned at construction, so it is ready when onCreate attaches it for a PageInfo intent.
     */
    private View.OnClickListener menuClickListener = new MenuClickListener(this);

    /**
     * Builds an outgoing message, stores it through ChatMessageDao, updates the recent-chat entry
     * and returns the message with insertId set. Fields not taken from params or arguments are
     * fixed: isSend is 1, and reserve, latitude, size, isRaw and resendMessageCode are 0.
     */
    private ChatMessage buildChatMessage(ChatParams params, short msgType, short session, long senderCode, long group, String msgContent, long reserve,
            String reserve2, long duration, long longitude, long size, long replyCode, String extraContent, long latitude, String forwordTitle) {
        ChatMessage message = new ChatMessage();
        message.tagBoss = params.tagBoss;
        message.entityCode = params.entityCode;
        message.isFriend = params.isFriend;
        message.strContent = msgContent;

        message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(Calendar.getInstance().getTime());
        // A non-empty forwarded title takes priority over the conversation title from params.
        if (TextUtils.isEmpty(forwordTitle)) {
            message.strTitle = params.strTile;
        } else {
            message.strTitle = forwordTitle;
        }

        message.sType = msgType;
        // The current time in milliseconds serves as the message code.
        message.lMessageCode = System.currentTimeMillis();
        message.sSession = session;

        // In a one-to-one session both sender and recipient get the given code; in a group session
        // the sender is the current user and the recipient is the group from params.
        message.lSenderCode = senderCode;
        message.ltoCode = senderCode;
        if (ChatParams.isGroupChat(this, session)) {
            message.lSenderCode = application.getUserCode();
            message.ltoCode = params.lGroup;
        }

        message.isSend = 1;
        message.lGroup = group;
        message.reserve = 0;
        message.reserve2 = reserve2;
        message.duration = duration;
        message.longitude = longitude;
        message.latitude = 0;
        message.size = 0;
        message.description = extraContent;
        message.isRaw = 0;
        message.chatType = params.chatType;
        message.resendMessageCode = 0;

        message.insertId = ChatMessageDao.insertChatMsg(this, message);

        // The recent-chat entry must show the conversation name, so strTitle is set to
        // params.strTile for that update and then restored; the returned message keeps the
        // forwarded title.
        String forward = message.strTitle;
        message.strTitle = params.strTile;
        YuxinMessage yxmsg = new YuxinMessage();
        yxmsg.setYuxinValues(message, false);
        yxmsg.isSendState = -9;
        YuxinListHelper.updateYuxin(this, yxmsg, false);
        message.strTitle = forward;
        return message;
    }

    @Override
    public final void onSelect(int index) {
        // Index mapping: 0 and 1 start the network task with that index, 3 copies the URL, 4 opens
        // the external browser and 5 opens the report screen for this message. Index 2 and any
        // other value do nothing.
        if (index == 0) {
            runNetOperation(index);
        } else if (index == 3) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(webInfo.url);
            toast("复制链接成功");
        } else if (index == 4) {
            openInBrowser();
        } else if (index == 1) {
            runNetOperation(index);
        } else if (index == 5) {
            Intent intent = new Intent(this, SeekReportOpenTypeActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("codes", new long[]{messageCode});
            intent.putExtra("lcode", senderCode);
            this.startActivity(intent);
        }
    }

    private void runNetOperation(final int which) {
        // startNet receives request code 2 and a SaveImageTask that carries the chosen menu index.
        startNet(2, new SaveImageTask(this, which));
    }


    @Override
    protected Object netaOperation(Object param) {
        // A ChatMessage is sent as a URL message to its recipient, with a separate text message
        // when the page has a remark. The Integer 1, whose hashCode is its value, asks
        // shareHandler to bind the page and returns its code, or 0 when there is no handler. Any
        // other parameter returns 0.
        Object ret = null;
        if (param instanceof ChatMessage) {
            ChatMessage message = (ChatMessage) param;
            int result = messenger.sendUrlMsg(message.ltoCode, message.sSession, message.strContent, message.receiverCode,
                    message.sType, message.description, message.strTitle, message.reserve2, webInfo.code);
            // The returned code comes from the URL send alone.
            if (!TextUtils.isEmpty(webInfo.remark)) {
                messenger.sendTextMsg(message.ltoCode, message.sSession, webInfo.remark, (int) message.reserve, message.receiverCode, 0);
            }
            ret = Integer.valueOf(result);
        } else if (param instanceof Integer && param.hashCode() == 1) {
            int result = 0;
            if (shareHandler != null) {
                result = shareHandler.bindChatView(application, webInfo);
            }
            ret = Integer.valueOf(result);
        } else {
            ret = Integer.valueOf(0);
        }

        return ret;
    }

    @Override
    protected void netaOperationRet(int what, Object param, Object obj) {
        // obj's hashCode is the returned Integer value. It is written to every queued message in
        // both the recent-chat list and the message store; rows with a positive insertId are
        // updated by id, and the others by message fields. The queue is then cleared, so each
        // result is applied once.
        if (param instanceof ChatMessage) {
            for (int i = 0; i < pendingMessages.size(); ++i) {
                ChatMessage tempMessage = pendingMessages.get(i);
                YuxinListHelper.updateSendState(this, tempMessage, obj.hashCode());
                ChatMessage stateMessage = pendingMessages.get(i);
                if (stateMessage.insertId > 0) {
                    ChatMessageDao.updateChatMsgState(this, stateMessage, obj.hashCode());
                } else {
                    ChatMessageDao.updateChatMsgStateByMessage(this, stateMessage, obj.hashCode());
                }
            }
            pendingMessages.clear();
            if (obj.hashCode() == 0) {
                toast("发送成功");
            } else {
                toast("发送失败：" + obj.hashCode());
            }
        } else if (param instanceof Integer && param.hashCode() == 1) {
            // For the share operation, 0 means success and 32 shows the not-enough-fish message;
            // any other code is appended to the failure text.
            if (obj.hashCode() == 0) {
                toast("分享鱼榜成功");
            } else if (obj.hashCode() == 32) {
                toast("分享鱼榜失败:鱼数不够!");
            } else {
                toast("分享鱼榜失败：" + obj.hashCode());
            }
        }
    }

    /**
     * Parses each receiver's "code" into a long and passes the codes to messenger as @ codes. For
     * each code it builds a one-to-one ChatParams (session 1, group 0) titled with the friend's
     * name, then stores and queues a URL message and, when the page has a remark, a text message.
     * A parse error or any other failure is caught.
     */
    public final void sendToReceivers(ReceiverParams receiver) {

        try {
            int count = receiver.receivers.size();
            long[] atCodes = new long[count];
            for (int i = 0; i < count; ++i) {
                atCodes[i] = Long.parseLong(receiver.receivers.get(i).get("code"));
            }
            messenger.setAtCodes(atCodes);

            ChatMessage message = null;
            for (int i = 0; i < atCodes.length; ++i) {
                ChatParams params = receiver.convertToChatParam(this);
                params.sSession = 1;
                params.lSenderCode = atCodes[i];
                params.lGroup = 0;
                params.strTile = FriendDataHelper.getFriendName(application, atCodes[i]);
                message = buildChatMessage(params, (short) 9, params.sSession, params.getTransmitSenderCode(this),
                        params.lGroup, webInfo.url, 0, webInfo.savePath, webInfo.timestamp, webInfo.code, 0, 0, webInfo.description, 0, webInfo.title);

                message.isFriend = true;
                pendingMessages.add(message);

                if (!TextUtils.isEmpty(webInfo.remark)) {
                    ChatMessage textMessage = buildChatMessage(params, (short) 0, params.sSession, params.getTransmitSenderCode(this),
                            params.lGroup, webInfo.remark, 0, "", 0, 0, 0, 0, "", 0, "");
                    textMessage.isFriend = true;
                    pendingMessages.add(textMessage);
                }
            }
            // startNetaOperation gets request code 0 and only the last message built, while
            // netaOperationRet later applies that one result to every queued message. With an
            // empty receiver list, null is passed.
            startNetaOperation(0, message);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onSelectionConfirm(Context context, boolean isGroup, boolean isNewGroup,
                                      List<Map<String, String>> receivers, boolean operator) {
        // Joins the page fields into obj with "<###>" in this order: url, savePath, title,
        // description, timestamp, remark, code. optType 6 matches the "type" extra sent by
        // openReTransmitSelect.
        ReceiverParams params = new ReceiverParams();
        params.isGroup = isGroup;
        params.newGroup = isNewGroup;
        params.receivers = receivers;
        params.optType = 6;
        params.obj = webInfo.url + "<###>" + webInfo.savePath + "<###>" + webInfo.title + "<###>" + webInfo.description + "<###>" + webInfo.timestamp + "<###>" + webInfo.remark + "<###>" + webInfo.code;
        showSendDialog(0, params, context, isNewGroup);
        return false;
    }

    /**
     * The logo is chosen in this order: the live thumbnail, then the image file at savePath, then
     * the cycle image path built from the timestamp. A description that is empty or the literal
     * text "null" is not shown.
     */
    final void showSendDialog(int optType, final ReceiverParams param, final Context context, final boolean isNewGroup) {
        PromptDialog beyonder = new PromptDialog(context, 5);
        beyonder.setTitleText(webInfo.title);
        beyonder.setInputHint("说点什么吧(50个字以内)...");
        beyonder.setFormattedInput(50, true, "字数超过50个字,发送会自动截取", true);
        File file = new File(webInfo.savePath);
        if (thumbnail != null && !thumbnail.isRecycled()) {
            beyonder.getLogoView().setImageBitmap(thumbnail);
        } else if (file.exists()) {
            ImageLoader.getInstance().displayImage("file:///" + webInfo.savePath, beyonder.getLogoView());
        } else {
            String cycleImagePath = AppStorage.getCycleImagePath(this.application, webInfo.timestamp, 0);
            ImageLoader.getInstance().displayImage("file:///" + cycleImagePath, beyonder.getLogoView());
        }
        if (!TextUtils.isEmpty(webInfo.description) && !webInfo.description.equals("null")) {
            beyonder.setExtraText(webInfo.description);
        }
        beyonder.setConfirmListener(new ReceiverConfirmListener(this, beyonder, optType, param, context, isNewGroup));
    }

    final void openInBrowser() {
        try {
            // The app is marked as leaving on purpose before the view intent starts. Any failure,
            // such as no app handling the URL, is caught.
            AppStateManager.setTempLeaveFlag(this, true, this.getResources().getString(StringRes.leaveToBrowser));
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse(webInfo.url));
            startActivity(i);
        } catch (Exception e) {
        }
    }

    /**
     * Passes the page and the list [senderCode, groupCode] to the selector and waits for request
     * code 916.
     */
    protected final void openReTransmitSelect() {
        Intent intent = new Intent(UrlWebViewActivity.this, SelectReTransmitByUrlActivity.class);
        intent.putExtra("type", 6);
        intent.putExtra("raw", webInfo);
        ArrayList<Long> fromTo = new ArrayList<>();
        fromTo.add(senderCode);
        fromTo.add(groupCode);
        intent.putExtra("code", fromTo);
        this.startActivityForResult(intent, 916);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the selector returns result code 916, this activity finishes as well; any other
        // result leaves it open.
        if (requestCode == 916) {
            if (resultCode == 916) {
                finish();
            }
        }
    }
}
