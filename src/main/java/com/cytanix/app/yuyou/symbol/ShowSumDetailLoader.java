/*
 * Loads the records for one typeCode/subCode pair and hands them to
 * YuyouSymbolShowSumDetailActivity. request creates a new list and passes it to
 * FriendApi.fetchMatchingItems to fill, and onResult reads that same list. So request must run
 * before onResult.
 */
package com.cytanix.app.yuyou.symbol;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.struct.message3.ShortRecord;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

final class ShowSumDetailLoader implements NetCallback {
		
		final YuyouSymbolShowSumDetailActivity activity;
		final boolean includeAll;
		final int typeCode, subCode;
		
		private ArrayList<ShortRecord> details;
		
		ShowSumDetailLoader(YuyouSymbolShowSumDetailActivity activity, boolean includeAll, int typeCode, int subCode) {
			this.activity = activity;
			this.includeAll = includeAll;
			this.typeCode = typeCode;
			this.subCode = subCode;
		}

		@Override
		public final Object request() {
			this.details = new ArrayList<ShortRecord>();
			// includeAll chooses the first argument: 3 when it is true, 2 when it is false.
			int count = includeAll ? 3 : 2;
			// The codes are narrowed to byte, so values outside -128..127 wrap.
			return new FriendApi(activity.application).fetchMatchingItems(count, (byte)typeCode, (byte)subCode, details);
		}

		@Override
		public final void onResult(int resultCode, Object resultObj) {
			// Success needs both a zero resultCode and a zero Integer result. An empty list on
			// success gets a different toast from a failure.
			if (resultCode == 0 && ((Integer) resultObj) == 0) {
				if (this.details.size() > 0) {
					activity.showList(details, includeAll);
				} else {
					activity.toastNow("\u672a\u83b7\u53d6\u5230\u6570\u636e");
				}
			} else {
				activity.toastNow("\u83b7\u53d6\u5931\u8d25");
			}
		}
		
	}
