/*
 * Shows one chat file attachment and lets the user open it if a local copy exists, or download it
 * otherwise. The ChatFileInfo from the "info" extra supplies the name, hash, code and size, and
 * these build a local path under the document folder whose existence decides which buttons show. A
 * download runs DownloadTask on the app thread pool. Progress comes back as broadcasts to
 * broadcastCallback, which updates the label and, at 100%, copies the raw file from the message
 * media folder to the local path. The broadcast listener is registered in onCreate and removed in
 * onDestroy under the same unique id.
 */
package com.cytanix.app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.FileUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.broadcast.CytanixBroadCastManager;
import cn.cytanix.nemo.util.broadcast.IBroadcastCallback;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.factory.DefaultBroadTask;
import cn.cytanix.nemo.util.constant.FilePath;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.chat.bean.ChatFileInfo;
import com.cytanix.app.chat.bean.ChatMediaBeam;
import com.cytanix.app.chat.bean.ChatMessageParser;
import com.cytanix.app.chat.util.ChatFileHelper;
import com.cytanix.app.widgets.BaseActivity2;

import java.io.File;

public class ChatFileDownActivity extends BaseActivity2 implements IBroadcastCallback {

    private TextView fileNameView;
    private Button openButton;
    private Button downloadButton;
    private Button progressButton;
    private TextView cancelView;

    /**
     * Local target path from buildLocalPath; the open button and every existence check use it.
     */
    private String filePath;

    ChatFileInfo info;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_common_bar_left_iv:
                finish();
                break;
            case R.id.chat_file_open_btn:
                ChatFileHelper.openFile(filePath, BaseApp.getApplication());
                break;
            case R.id.chat_file_download_btn:
                startDownload();
                break;
            case R.id.chat_file_cancel_tv:
                toast("功能建设中");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            ToastUtil.toast("数据错误");
            finish();
            return;
        } else {
            // A null intent and a missing info extra both close the screen before any listener is
            // registered.
            info = (ChatFileInfo) intent.getSerializableExtra("info");
            if (info == null) {
                ToastUtil.toast("数据错误");
                finish();
                return;
            }
        }

        String fileName = info.name;

        /*首先注册广播*/
        CytanixBroadCastManager
            .getInstance().registerBroadManager(this, getUniqueId(), this)
            .registerBroad(BroadCastConstants.gActionPicCommand, DefaultBroadTask.class);

        setContentView(R.layout.activity_chat_document);

        ImageView backView = (ImageView) findViewById(R.id.app_common_bar_left_iv);
        TextView titleView = (TextView) findViewById(R.id.app_common_bar_title_tv);
        titleView.setText(fileName);

        fileNameView = (TextView) findViewById(R.id.chat_file_name_tv);
        fileNameView.setText(fileName);

        openButton = (Button) findViewById(R.id.chat_file_open_btn);
        downloadButton = (Button) findViewById(R.id.chat_file_download_btn);
        progressButton = (Button) findViewById(R.id.chat_file_progress_btn);
        cancelView = (TextView) findViewById(R.id.chat_file_cancel_tv);

        backView.setOnClickListener(this);
        openButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // Only one of two states shows: open when the file already exists at the local path,
        // otherwise download with the formatted size. The progress button and cancel view start
        // hidden in both.
        filePath = buildLocalPath(info.name, info.hash, info.code);
        if (isFileExisting(filePath)) {
            openButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
            progressButton.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        } else {
            openButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.VISIBLE);
            // The size sits in parentheses with backspace characters around them; for 1536 bytes
            // the size part is 1.5KB.
            String btn = "下载\b\b(\b\b" + formatSize(info.size) + "\b\b)";
            downloadButton.setText(btn);
            progressButton.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Must use the same getUniqueId() as the registration so that this activity's listener is
        // the one removed.
        CytanixBroadCastManager.getInstance().unregisterBroadManager(this, getUniqueId());
        super.onDestroy();
    }

    /**
     * 格式化文件大小
     */
    private String formatSize(long size) {
        // Zero gives "0KB" and sizes under 1024 are shown in bytes. The two decimal digits are the
        // truncated fraction of 1024, with a trailing zero dropped. For example, 1536 gives
        // "1.5KB", 1024 gives "1KB", and 1572864 gives "1.5MB".
        String result = "0KB";

        if (size == 0) {
            return result;
        }

        if (size < 1024) {
            result = size + "B";
        } else if (size < (1024 * 1024)) {
            result = formatUnit(size, 1024, "KB");
        } else if (size < (1024 * 1024 * 1024)) {
            result = formatUnit(size, 1024 * 1024, "MB");
        } else {
            result = formatUnit(size, 1024L * 1024 * 1024, "GB");
        }

        return result;
    }

    /**
     * size in whole units, then up to two truncated decimal digits of the remainder (a trailing
     * zero dropped, none when both are zero), then the suffix.
     */
    private static String formatUnit(long size, long unit, String suffix) {
        // Example for size 1080 and unit 1024: integer 1, remainder 56, decimal1 560/1024 = 0,
        // decimal2 5600/1024 = 5, giving 1.05KB. A size of 1300 gives 1.26KB.
        long integer = size / unit;
        long decimal1 = size % unit * 10 / unit;
        long decimal2 = size % unit * 100 / unit % 10;

        // Both digits are zero only when the remainder is under a hundredth of the unit, so just
        // the whole number shows; 2048 gives 2KB.
        if (decimal1 == 0 && decimal2 == 0) {
            return integer + suffix;
        }
        return integer + "." + decimal1 + (decimal2 == 0 ? "" : String.valueOf(decimal2)) + suffix;
    }

    private String buildLocalPath(String fileName, String hash, long fileCode) {
        // Only the last path segment of the name is kept, so directories in the name do not reach
        // the document folder.
        String baseName = fileName == null ? null : new File(fileName).getName();
        String filePath = FilePath.getDocumentPath() + baseName;
        // The split is at the last dot of the full path, and the suffix keeps its dot.
        int index = filePath.lastIndexOf(".");
        String prefix = filePath;
        String suffix = "";
        if (index != -1) {
            prefix = filePath.substring(0, index);
            suffix = filePath.substring(index);
        }

        // Example: name report.pdf with hash 0123456789abcdef gives the document path plus
        // report0123456789.pdf. With an empty hash or one shorter than 10 characters and code 42,
        // it gives report42.pdf. Two files with the same name but different hashes therefore get
        // different paths.
        if (DataUtil.isNotEmpty(hash) && hash.length() >= 10) {
            prefix += hash.substring(0, 10);
        } else {
            prefix += fileCode;
        }

        return prefix + suffix;
    }

    private void startDownload() {
        // The size in whole KB plus one is compared with ChatFileHelper.getAvailableSpace(); for
        // 1536 bytes that is 2.
        if (((info.size / 1024) + 1) > ChatFileHelper.getAvailableSpace()) {
            toast("存储空间不足");
        } else {
            openButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            progressButton.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.GONE);

            // The label starts at 0% until the first progress broadcast replaces it.
            String btnText = "下载中" +
                "\b\b(\b\b" +
                "0%" +
                "\b\b)";
            progressButton.setText(btnText);

            toast("开始下载");
            startDownloadTask();
        }
    }

    private boolean isFileExisting(String filePath) {
        boolean result = false;
        if (filePath != null) {
            File file = new File(filePath);
            result = file.exists();
        }
        return result;
    }

    private void startDownloadTask() {
        // This method returns at once; results arrive only through broadcastCallback.
        BaseApp.getApplication().getThreadPool().submit(new DownloadTask(this));
    }

    @Override
    public void broadcastCallback(BroadcastAction action, Object t) {
        // Expects t to be an Intent carrying an CytanixMap under "media_pic".
        Intent intent = (Intent) t;
        CytanixMap map = (CytanixMap) intent.getSerializableExtra("media_pic");
        ChatMediaBeam beam = ChatMessageParser.parseMedia(map);

        String btnText = "下载中" +
            "\b\b(\b\b" +
            beam.progress +
            "%" +
            "\b\b)";
        // The progress label is updated before the file check, even on the broadcast that ends the
        // download.
        progressButton.setText(btnText);

        // If the target already exists, for example after an earlier copy, the open state is shown
        // and no copy is made.
        if (isFileExisting(filePath)) {
            openButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
            progressButton.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        } else {
            if (beam.progress == 100) {
                // The downloaded data is expected in the message media folder, named as the hash
                // followed by raw. It is copied, not moved, to the local path.
                String rawFilePath = FilePath.getMessageMediaDir() + info.hash + "raw";
                if (isFileExisting(rawFilePath)) {
                    boolean isSuccess = FileUtil.copyFile(rawFilePath, filePath);
                    // If the copy fails, the progress button stays visible and no message is
                    // shown.
                    if (isSuccess) {
                        ToastUtil.toast("下载完成:" + FilePath.getDocumentPath());

                        openButton.setVisibility(View.VISIBLE);
                        downloadButton.setVisibility(View.GONE);
                        progressButton.setVisibility(View.GONE);
                        cancelView.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.toast("下载失败");
                }
            }
        }
    }
}
