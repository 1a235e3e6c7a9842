/*
 * Fetches the current player's cards for a card-group game and drives the screen for arranging
 * them. doInBackground requests them with getFaceSaleCards. On code 0, onPostExecute acknowledges
 * the message and calls startGame. startGame stores the cards, splits each byte into a color and a
 * value, and opens a CardDealer with this task as its CardStatusCallback. When the player
 * finishes, onResult or onSubmit packs the arrangement back into 13 bytes on the same message and
 * sends it with PlayCardTask.
 */
package com.cytanix.app.yuxin.game.cardcache;

import android.os.AsyncTask;

import com.cytanix.app.message.FaceSaleRequest;
import com.cytanix.app.yuxin.game.CardDealer;
import com.cytanix.app.yuxin.game.CardStatusCallback;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 获取牌
 */
public final class PlayCardsTask extends AsyncTask<FaceSaleMessage, Integer, Integer> implements CardStatusCallback {

	private AppCore appContext;
	private BaseActivity activity;
	private FaceSaleMessage message;

	public PlayCardsTask(BaseActivity activity) {
		this.activity = activity;
		appContext = activity.application;
	}

	/**
	 * Presets message, which the callbacks need when startGame is called directly instead of
	 * through execute.
	 */
	public PlayCardsTask(BaseActivity activity, FaceSaleMessage message) {
		this.activity = activity;
		appContext = activity.application;
		this.message = message;
	}

	@Override
	protected final Integer doInBackground(FaceSaleMessage... params) {
		// Replaces any message given to the constructor.
		message = params[0];
		return new FaceSaleRequest(appContext).getFaceSaleCards(message);
	}

	@Override
	protected final void onPostExecute(Integer result) {
		activity.hideLoading();
		int who = result;
		if (who == 0) {
			QuanGroupDao.updateAckChatMessageByGroup(appContext, message, 0);
			startGame(message);
		} else if (who == 28) {
			// Codes 28 and 31 set the answer state to 0 and toast; code 69 sets it to -1 and
			// builds a prompt naming the group.
			QuanGroupDao.updateChatAnswer(appContext, message.lMessageCode, (short) 2, 0, "");
			showToast("无此聊天室");
		} else if (who == 31) {
			QuanGroupDao.updateChatAnswer(appContext, message.lMessageCode, (short) 2, 0, "");
			showToast("玩家不在该局游戏");
		} else if (who == 69) {
			QuanGroupDao.updateChatAnswer(appContext, message.lMessageCode, (short) 2, -1, "");
			PromptDialog dialog = new PromptDialog(activity, 0);
			String name = QuanGroupDao.getGroupName(appContext, message.lGroup);
			dialog.setScaledContentText("牌局在" + name + ",请到改群继续/结束");
		} else if (who == 2) {
			showToast(message.strError);
		} else if (who == 70) {
			showToast("水不足");
		} else if (who == 44) {
			showToast("游戏已结束");
		} else if (who == 73) {
			showToast("牌主已结束比赛");
		} else {
			// Unlisted codes set the answer state to -1 and go to StatusMessages.getStatusText;
			// codes 2, 70, 44 and 73 only toast.
			QuanGroupDao.updateChatAnswer(appContext, message.lMessageCode, (short) 2, -1, "");
			StatusMessages.getStatusText(appContext, who, 0);
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		activity.showLoading();
	}

	/**
	 * 开始游戏
	 */
	public final void startGame(FaceSaleMessage message) {
		// Without cards nothing is stored and no dealer opens.
		if (message.cards != null) {
			QuanGroupDao.updateChatCards(appContext, message.lMessageCode, message.cards, message.bTable);
			int[] colors = new int[message.cards.length];
			int[] values = new int[message.cards.length];
			for (int i = 0; i < message.cards.length; i++) {
				// The low two bits become the color and the bits above become the value, so 45
				// (binary 101101) gives color 1 and value 11.
				colors[i] = message.cards[i] & 0x03;
				values[i] = message.cards[i] >> 2;
			}
			CardDealer cardDealer = new CardDealer(activity, colors, values, message.bTable);
			cardDealer.show();
			cardDealer.setListener(this);
			// With isShowCard the dealer allows cancelling and shows restart; otherwise the answer
			// state goes to -1 as soon as the dealer opens.
			if (message.isShowCard) {
				cardDealer.allowCancel(true);
				cardDealer.showRestart();
			}else{
				QuanGroupDao.updateChatAnswer(appContext, message.lMessageCode, (short) 2, -1, "");
			}
		}
	}

	@Override
	public final void onResult(int[] colors, int[] values, int commonCount, CardDealer cardMaker) {
		QuanGroupDao.updateChatAnswer(appContext, message.lMessageCode, (short) 2, 0, "");
		// Packs each card as value << 2 | color, so color 1 and value 11 give 44 | 1 = 45; colors
		// may hold at most 13 entries, and unfilled slots stay 0.
		byte[] cards = new byte[13];
		for (int i = 0; i < colors.length; i++) {
			cards[i] = (byte) (colors[i] | (values[i] << 2));
		}
		message.cards = cards;
		// commonCount travels in bTable for the PlayCardTask request.
		message.bTable = (byte) commonCount;
		PlayCardTask task = new PlayCardTask(activity, cardMaker);
		task.execute(message);

	}

	@Override
	public final void onSubmit(int[] colors, int[] values, CardDealer cardMaker) {
		QuanGroupDao.updateChatAnswer(appContext, message.lMessageCode, (short) 2, 0, "");
		byte[] cards = new byte[13];
		for (int i = 0; i < colors.length; i++) {
			cards[i] = (byte) (colors[i] | (values[i] << 2));
		}
		message.cards = cards;
		// Unlike onResult, onSubmit sends bTable as 0.
		message.bTable = 0;
		PlayCardTask task = new PlayCardTask(activity, cardMaker);
		task.execute(message);
	}

	private void showToast(String msg) {
		activity.toast(msg);
	}

}
