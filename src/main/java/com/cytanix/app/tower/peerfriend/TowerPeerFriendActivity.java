/*
 * Lists the tower players on the same floor as a given player, and lets the user play from their
 * own entry. onCreate reads code, level and fromtype from the intent, derives the friend type,
 * creates the shared loader and starts FriendLoadTask. The play button starts PlayTask. The
 * adapter and the loader are released in onDestroy before the superclass runs.
 */
package com.cytanix.app.tower.peerfriend;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.struct.profile.Profile;
import com.cytanix.util.yuyou.YuyouViewLoader;

/**
 * 同层房的塔友
 */
public class TowerPeerFriendActivity extends CytanixActivity{
        
        ListView listView;
        long friendCode;
        int level; 
        byte friendType;
       
        private int fromType;
        
        TowerPeerFriendAdapter adapter;
        
        YuyouViewLoader loader;
        
        Profile roomInfo;
        
        Button playButton;
        
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.tower_friend_activity);
                
                roomInfo = new Profile();
                
                friendCode = getIntent().getLongExtra("code", 0);
                level = getIntent().getIntExtra("level", 0);
                fromType = getIntent().getIntExtra("fromtype", 1);
                
                // A value of 2 from BitFields.getBits58 gives type 1, and any other value gives
                // type 0; for example, a code whose bits give 3 gets type 0.
                if(BitFields.getBits58(friendCode) == 2){
                	friendType = 1;
                }else {
                	friendType = 0;
				}
                
                // roomInfo carries the code and type into the TowerController that PlayTask opens.
                roomInfo.timeStamp = friendCode;
                roomInfo.cursor = friendType;

                playButton = (Button) findViewById(R.id.btn_play);
                // The play button shows only when the code is the user's own account code and
                // fromtype is 0; the default fromtype of 1 hides it.
                if (friendCode == application.getAccountCode() && fromType == 0) {
                	playButton.setOnClickListener(this);
                	playButton.setVisibility(View.VISIBLE);
				}else{
					playButton.setVisibility(View.GONE);
				}
                
                TextView tv = (TextView) findViewById(R.id.app_tv_barname);
                tv.setText("同层塔友");
                findViewById(R.id.app_iv_back).setOnClickListener(this);
                
                listView = (ListView) findViewById(R.id.list);
                
                // The loader is created before FriendLoadTask starts, because the adapter that
                // task builds takes this loader.
                loader = new YuyouViewLoader(application, new NoopListener(this));
                loader.listenThumbHead(new PeerFriendRefreshListener(this));

                startNet(4, new FriendLoadTask(this));
        }

        @Override
        public void onClick(View v) {
                switch(v.getId()){
                case R.id.app_iv_back:
                        finish();
                        break;
                case R.id.btn_play:
                	// level is cast to a byte here, as it is in FriendLoadTask.
                	startNet(1, new PlayTask(this, (byte)level));
                	break;
                }
        }
        
        @Override
        protected void onDestroy() {
                // The adapter is assigned only after FriendLoadTask succeeds, so it may still be
                // null.
                if (adapter != null) {
                        adapter.release();
                }
                if (loader != null) {
                        loader.release();
                }
                super.onDestroy();
        }
}
