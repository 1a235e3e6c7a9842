/*
 * Completion listener for voice playback that drops the finished player and its gif from the
 * item's parallel lists. For received audio it then looks for the next received voice message
 * (isSend 0, content_type 2) still visible below the played position and, if the item and its row
 * view exist, plays it through onItemClick. Otherwise it releases the player and gives up audio
 * focus.
 */
package com.cytanix.util.chat.listitem;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;

import com.cytanix.common.widget.adapter.AbstractEasyMap;

/**
 * 播放完成
 */
final class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final VoiceChatItem layout;
	
	PlayCompletionListener(VoiceChatItem voiceItem) {
		this.layout = voiceItem;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			int index = layout.players.indexOf(mp);
			layout.players.remove(mp);
			layout.gifViews.get(index).stop();
			layout.gifViews.remove(index);
			String onCompletion = "OnCompletionListener, index:" + index;
			if (layout.receivedAudio) {
                ListView listView = (ListView) layout.listView;
                // 自动播放后面可见的下一条接收语音
                for (int j = layout.playingPosition + 1; j <= listView.getLastVisiblePosition() && j < layout.chatLayout.getCount(); j++) {
                    if (Integer.parseInt(layout.chatLayout.getItemValue(j, "isSend")) == 0 
                    		&& Integer.parseInt(layout.chatLayout.getItemValue(j, "content_type")) == 2) {
                        AbstractEasyMap item = layout.chatLayout.getItem2(j);
                        // Converts the adapter position to a child index, e.g. j = 7, first
                        // visible 5 and one header give child 3.
                        int positionInListView = j - listView.getFirstVisiblePosition() + listView.getHeaderViewsCount();
                        View view = listView.getChildAt(positionInListView);
                        if (item != null && positionInListView >= 0 && view != null) {
                            mp.release();
                            layout.onItemClick(listView.getContext(), view, j, item, layout.listView);
                            return;
                        }
                    }
                }
			}
			mp.release();
			layout.setAudioFocus(false);
		} catch (Exception e) {
			String onCompletion2 = "OnCompletionListener, e:" + e;
		}
	}

}
