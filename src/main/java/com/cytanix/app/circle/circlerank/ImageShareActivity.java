/*
 * Publishes one local image with a ride summary to a circle feed through CircleWorkPublisher. The
 * summary holds distance, duration and average speed. onCreate reads every input from the Intent,
 * builds the PhotoAlbumItem and the summary strings, then picks a mode by shareType. Modes 1 and
 * default show an editor and wait for the confirm button, while modes 2 and 3 register for two
 * rank broadcasts and publish at once. submitShare stamps each publish with actionStamp, and
 * broadcastHandleMethod keeps the score and count only from a rank message that carries that same
 * stamp; broadcastCallback then sends them on through requestTaskTrack.
 */
package com.cytanix.app.circle.circlerank;

import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.AndroidUtil;
import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.MD5Util;
import cn.cytanix.nemo.util.broadcast.CytanixBroadCastManager;
import cn.cytanix.nemo.util.broadcast.IBroadcastCallback;
import cn.cytanix.nemo.util.broadcast.IBroadcastMethod;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.factory.DefaultMethodBundleTask;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.CircleWorkPublisher;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;

import java.io.File;
import java.util.ArrayList;

public class ImageShareActivity extends BaseActivity2 implements IBroadcastCallback, IBroadcastMethod {

	private ImageView photoView;
	private EditText contentEdit;
	
	private String imagePath; //分享的图片文件路径
	
	private PhotoAlbumItem shareData;
	
	/**
	 * Selects the screen mode: 1 shows the editor prefilled with shareText, 2 and 3 publish
	 * without inflating any layout, and any other value shows the editor left empty.
	 */
	int shareType;
	String shareTitle;
	String shareText;
	
	private String distanceText; //距离:1.1km
	private String durationText; //时间:00:00:00
	private String speedText;
	
	private int cycleType;
	private long entityCode;
	
	private String taskFinishContent;
	
	private long taskFinish;
	
	/**
	 * Filled only by broadcastHandleMethod from a matching rank message and read by
	 * requestTaskTrack; both stay 0 until such a message arrives.
	 */
	private long rankScore;
	private long rankCount;
	
	/**
	 * Set on each submitShare and sent along with the post, so broadcast replies can be matched to
	 * this publish rather than to an earlier one.
	 */
	private long actionStamp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		cycleType = intent.getIntExtra("CycleType", 0);
		entityCode = intent.getLongExtra("entityCode", 0L); 
		
		shareType = intent.getIntExtra("ShareType", 0);
		
		imagePath = intent.getStringExtra("path"); //分享的图片文件路径
		
		// The item is built from imagePath before the mode is chosen, so every branch depends on
		// the path extra being present.
		shareData = new PhotoAlbumItem();
		shareData.thumbnail = BitmapUtil.getAlbumThumbnailBitmap(0L, imagePath);
		shareData.screen = BitmapUtil.getAlbumScreenBitmap(imagePath);
		shareData.md5 = MD5Util.getFileMD5(new File(imagePath));
		
		long distance = intent.getLongExtra("distance", 0L); //分享的距离
		taskFinishContent = intent.getStringExtra("taskFinishContent");
		taskFinish = intent.getLongExtra("taskFinish", 0L);
		
		// Distances under 1000 stay in whole metres, e.g. 850 gives "850m". From 1000 up they are
		// shown in kilometres with one decimal, e.g. 1234 becomes 1.234 and prints "1.2km".
		if (distance < 1000) {
			distanceText = distance + "m";
		} else {
			distanceText = String.format("%.1f", distance / 1000.0f) + "km";
		}
		
		long duration = intent.getLongExtra("duration", 0L); //分享的时间
		// Splits seconds into zero-padded h:m:s, e.g. 3725 gives hour 1, minute 125/60 = 2 and
		// second 5, so "01:02:05"; 100 hours or more print with three or more digits.
		long hour = duration / 3600;
		long minute = (duration % 3600) / 60;
		long second = (duration % 3600) % 60;
		durationText = (hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute) + ":" + (second < 10 ? "0" + second : "" + second);

		// The float is appended as Java prints it, so 2.5f becomes "2.5m/s" with no rounding
		// applied.
		speedText = intent.getFloatExtra("speed", 0.0f) + "m/s";
		
		shareText = "本次总里程" + distanceText + "，用时" + durationText + "，平均速度" + speedText;
		
		if (shareType == 1) {
			setTheme(R.style.Anim_style);
			setContentView(R.layout.activity_share_image);
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("分享至朋友圈");
			
			ImageView moreView = (ImageView) findViewById(R.id.app_common_bar_right_iv);
			moreView.setImageResource(R.drawable.ic_titlebar_ok);
			moreView.setOnClickListener(this);
			moreView.setVisibility(View.VISIBLE);
			findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
			
			photoView = (ImageView) findViewById(R.id.photo_iv);
			contentEdit = (EditText) findViewById(R.id.publish_et);
			contentEdit.setText(shareText);
			ImageLoader.getInstance().displayImage("file:///" + imagePath, photoView);
		} else if (shareType == 2 || shareType == 3) {
			CytanixBroadCastManager manager = CytanixBroadCastManager.getInstance();
			manager.registerBroadManager(ImageShareActivity.this, getUniqueId(), ImageShareActivity.this, ImageShareActivity.this);
			manager.getBroadCastManager(ImageShareActivity.this, getUniqueId())
            .registerBroad(BroadCastConstants.gActionYubangUpdateCommand, DefaultMethodBundleTask.class, true, 1)
            .registerBroad(BroadCastConstants.gActionYuChaoUpdateMsg, DefaultMethodBundleTask.class, true, 1);
			
			submitShare();
		} else {
			setTheme(R.style.Anim_style);
			setContentView(R.layout.activity_share_image);
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("分享至朋友圈");
			
			ImageView moreView = (ImageView) findViewById(R.id.app_common_bar_right_iv);
			moreView.setImageResource(R.drawable.ic_titlebar_ok);
			moreView.setOnClickListener(this);
			moreView.setVisibility(View.VISIBLE);
			findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
			
			photoView = (ImageView) findViewById(R.id.photo_iv);
			contentEdit = (EditText) findViewById(R.id.publish_et);
			ImageLoader.getInstance().displayImage("file:///" + imagePath, photoView);
		}
	}
	
	
	@Override
	protected void onDestroy() {
		CytanixBroadCastManager.getInstance().unregisterBroadManager(ImageShareActivity.this, getUniqueId());
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_common_bar_left_iv:
				finish();
				break;
			case R.id.app_common_bar_right_iv:
				// The fast-click guard keeps a double tap from publishing the same image twice.
				if(!AndroidUtil.isFastClick()) {
					submitShare();
				}
				break;
		}
	}
	
	
	private void submitShare() {
		String content = null;
		// Modes 2 and 3 never inflate a layout, so contentEdit is null there and content is read
		// only when the editor exists.
		if (contentEdit != null) {
			content = contentEdit.getText().toString().trim();
		}
		
		ArrayList<PhotoAlbumItem> pic = new ArrayList<PhotoAlbumItem>(); //照片列表

		pic.add(shareData);

		CytanixMap extra = new CytanixMap();
		extra.put(136, durationText);
		extra.put(779, distanceText);
		extra.put(804, speedText);
        extra.put(660, taskFinishContent);
        // Milliseconds times 1000, e.g. 1,500 ms becomes 1,500,000; the value is kept in the field
        // so broadcastHandleMethod can compare it with the stamp echoed in replies.
        actionStamp  =  System.currentTimeMillis() *  1000L;
        extra.put(-30462, actionStamp);
		
		CircleWorkPublisher publisher = new CircleWorkPublisher();
		publisher.publish(1, CytanixApp.getInstance().getAccountCode(), cycleType, 0L, 0L, content, 0L, 0L, null, 0, 0, pic, extra, new ShareResultCallback(this));
	}

	
	/**
	 * Sends the score and count captured by broadcastHandleMethod, together with the issuer code,
	 * through the engine loader; the reply goes to TaskTrackCallback.
	 */
	private void requestTaskTrack() {
        CytanixMap send = new CytanixMap();
        send.put(815, mApplication.getEntityIssuer()._code);
        send.put(-32750, rankScore);
        send.put(290, rankCount);
        send.put(281, "taskTrack");
        send.put(838, 141321603908015L);

        CytanixApp.getEngineLoader().submit(0, 1507329, send, new TaskTrackCallback(this));
	}

    @Override
    public void broadcastCallback(BroadcastAction action, Object params) {
        // params is cast straight to Boolean, so it must be a non-null Boolean here; nothing is
        // requested unless it is true and the screen is in mode 2 or 3.
        boolean update = (Boolean) params;

        if (update && (shareType == 2 || shareType == 3)) {

            if (BroadCastConstants.gActionYubangUpdateCommand.isCurrentAction(action) ||
                    BroadCastConstants.gActionYuChaoUpdateMsg.isCurrentAction(action)) {
                requestTaskTrack();
            }
        }
    }

    @Override
    public Object broadcastHandleMethod(BroadcastAction action, Object params) {
        if (shareType == 2 || shareType == 3) {
            if (BroadCastConstants.gActionYubangUpdateCommand.isCurrentAction(action) ||
                    BroadCastConstants.gActionYuChaoUpdateMsg.isCurrentAction(action)) {
                Bundle bundle = (Bundle)params;
                int command = bundle.getInt("rank_broadcast");
                CytanixMap message = (CytanixMap)bundle.getSerializable("rank_msg");

                // A message is accepted only if its command is not 11, its -30460 field equals
                // 4096 and its -30462 field equals actionStamp, the value attached when
                // publishing. Anything else returns false and leaves the stored score and count
                // unchanged.
                if (command != 11 &&
                        (int) message.getLong(-30460) == 4096
                        && message.getLong(-30462) == actionStamp) {

                    rankScore = message.getLong(-32750);
                    rankCount = message.getLong(290);
                    return true;
                }
            }
        }

        return false;
    }
}
