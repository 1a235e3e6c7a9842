package com.cytanix.app.fishWood.chat;

import java.util.ArrayList;

import com.cytanix.app.R;
import com.cytanix.app.fishWood.message.WoodfishApi;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.app.yuyou.fish.Prefs;
import com.cytanix.util.data.WoodFishDao;
import com.cytanix.util.struct.frame.AltFrameHeader;
import com.cytanix.util.struct.frame.FrameHeader;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.StringHelper;

/**
 * Network callback that submits one apply for a message and reports the outcome. applyType 4 uses
 * a mallet; any other type uses incense and sends the saved prayer text. On success it reloads the
 * matching local counts into the owner so the next tap sees current stock. Each known failure code
 * maps to its own toast, and anything else gets a generic failure toast.
 */
final class WoodFishApplyCallback implements NetCallback {
	
	final WoodFishChatItem owner;
	
	final int applyType;
	
	final long lGroup;
	
	final long dnSelf;
	
	final int count;
	
	WoodFishApplyCallback(WoodFishChatItem owner, int applyType, long lGroup, long dnSelf, int count) {
		this.owner = owner;
		this.applyType = applyType;
		this.lGroup = lGroup;
		this.dnSelf = dnSelf;
		this.count = count;
	}

	@Override
	public Object request() {
		// Prayer text is sent only for non-4 types; for type 4 null is passed.
		String prayMount = applyType == 4 ? null : Prefs.getPrayContent(owner.activity.application);
		
		WoodfishApi api = new WoodfishApi(owner.activity.application);
		// The kind code is narrowed to a byte; the 1 to 4 kind values fit without loss.
		return api.submitRecord(applyType, lGroup, dnSelf, (byte) count, prayMount);
	}

	@Override
	public void onResult(int code, Object result) {
		if (code == 0) {
			int resultCode = (Integer) result;
			if (resultCode == 0) {
				owner.activity.toastNow("申请提交成功");
				
				// After a successful mallet apply, the mallet counts are recomputed from the
				// stored pestle list using the same priority-slot rule as MuyuDataLoader, and the
				// wood sound is played.
				if (applyType == 4) {
					ArrayList<AltFrameHeader> headers = WoodFishDao.getPestleList(owner.activity.application, owner.activity.application.getAccountCode());
					if (headers != null) {
						boolean exist = false;
						// Slots are indexed by priority - 1. If every amount is zero, the counts
						// end up null, which callers read as "none owned".
						int[] counts = new int[4];
						for (AltFrameHeader header : headers) {
							int ammount = FishUtil.getRewardAmount(4, header.priority, header.length);
							if (ammount > 0) {
								counts[header.priority - 1] = ammount;
								exist = true;
							}
						}
						if (exist) {
							owner.muyuCounts = new int[4];
							System.arraycopy(counts, 0, owner.muyuCounts, 0, counts.length);
						} else {
							owner.muyuCounts = null;
						}
					} else {
						owner.muyuCounts = null;
					}
					owner.activity.playMusic(R.raw.woodfish_media_wood);
				} else {
					// For any other type, the incense counts are recomputed from the stored
					// incense list with reward type 5 instead. No sound is played on this path.
					ArrayList<FrameHeader> headers = WoodFishDao.getIncenseList(owner.activity.application, owner.activity.application.getAccountCode());
					if (headers != null) {
						boolean exist = false;
						int[] incenses = new int[4];
						for (FrameHeader header : headers) {
							int ammount = FishUtil.getRewardAmount(5, header.priority, header.length);
							if (ammount > 0) {
								incenses[header.priority - 1] = ammount;
								exist = true;
							}
						}
						if (exist) {
							owner.xiangyuCounts = new int[4];
							System.arraycopy(incenses, 0, owner.xiangyuCounts, 0, incenses.length);
						} else {
							owner.xiangyuCounts = null;
						}
					} else {
						owner.xiangyuCounts = null;
					}
				}
				// Returning here skips the generic failure toast at the end.
				return;
			}
			
			if (resultCode == 2083) {
				owner.activity.toastNow("您已不是该群成员了");	
				return;
			} else if (resultCode == 32) {
				// For codes 32, 101 and 31, the toast names the kind by looking up (applyType,
				// count). When that name is blank it falls back to 鱼槌 for type 4 and 鱼香 otherwise.
				String name = FishUtil.getFlavorName(applyType, count);
				if (applyType == 4) {
					if (StringHelper.isBlank(name))
						name = "鱼槌";
				} else {
					if (StringHelper.isBlank(name))
						name = "鱼香";
				}
				owner.activity.toastNow("您的" + name + "次数已使用完");
				return;
			} else if (resultCode == 101) {
				String name = FishUtil.getFlavorName(applyType, count);
				if (applyType == 4) {
					if (StringHelper.isBlank(name))
						name = "鱼槌";
				} else {
					if (StringHelper.isBlank(name))
						name = "鱼香";
				}
				owner.activity.toastNow("您的" + name + "的鱼数已不足");
				return;
			} else if (resultCode == 31) {
				String name = FishUtil.getFlavorName(applyType, count);
				if (applyType == 4) {
					if (StringHelper.isBlank(name))
						name = "鱼槌";
				} else {
					if (StringHelper.isBlank(name))
						name = "鱼香";
				}
				owner.activity.toastNow("您已没有" + name + "了");
				return;
			} else if (resultCode == 13) {
				owner.activity.toastNow("群数据错误");
				return;
			} else if (resultCode == 96) {
				owner.activity.toastNow("数据错误");
				return;
			} else if (resultCode == 97) {
				owner.activity.toastNow("群数据未取到，请稍后再试");
				return;
			}
		}
		// Reached when the transport code is nonzero, or when the result code matches none of the
		// codes handled above.
		owner.activity.toastNow("申请提交失败");
	}

}
