/*
 * Shows a list backed by a MapMessageAdapter and responds to the first-level action
 * gActionLetterUpdateMsg rather than the second-level one the sibling screens use.
 * broadcastHandleMethod accepts that action with no target check and no message store.
 */
package com.cytanix.app.letter.message;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;

import com.cytanix.app.R;
import com.cytanix.app.letter.LetterBaseActivity;

/**
 * 壳消息
 */
public class ShellMessageActivity extends LetterBaseActivity {

    private ListView listView;
    private MapMessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shellmessage);
        this.initBase();

        this.initView();
    }

    private void initView() {
        TextView titleTv = (TextView)findViewById(R.id.app_title_tv);
        titleTv.setText(R.string.string_shell_msg);

        listView = (ListView) findViewById(R.id.message_lv);
        listView.setScrollingCacheEnabled(false);
        // The adapter gets only the activity and the list, with no message list, CodeGenerator or
        // LetterRequest as in the other screens.
        adapter = new MapMessageAdapter(this, listView);
        listView.setAdapter(adapter);
    }

    /*************************************** 广播处理 ***************************************/

    @Override
    public void broadcastCallback(BroadcastAction broadcastAction, Object object) {

        if (BroadCastConstants.gActionLetterUpdateMsg.isCurrentAction(broadcastAction)) {

        }
    }

    @Override
    public Object broadcastHandleMethod(BroadcastAction broadcastAction, Object object) {

        if (BroadCastConstants.gActionLetterUpdateMsg.isCurrentAction(broadcastAction)) {

            // Every broadcast of this action returns its object unchanged, with no checkUpdate
            // filter; any other action returns null.
            return object;
        }

        return null;
    }
}
