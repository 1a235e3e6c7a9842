/*
 * Ends the picker by returning the chosen code and name, or the array of checked codes, as the
 * result with code resultParam; linkCount caps the multi selection, and 0 means no cap.
 */
package com.cytanix.app.facework.select;

import android.content.Intent;

public class FaceworkSelectSomeOneActivity extends FaceworkSelectActivity {
	
	@Override
	protected final void onSingleSelected(long selectCode, String name) {
		Intent intent = new Intent();
		intent.putExtra("menberCode", String.valueOf(selectCode));
		intent.putExtra("menberName", name);
		setResult(resultParam, intent);
		finish();
	}

	@Override
	protected final void onMultiSelected(long[] codes) {
		// E.g. linkCount 3 with four codes only shows a message and keeps the activity open.
		if (linkCount != 0 && codes.length > linkCount) {
			toast("\u5df2\u8d85\u8fc7" + linkCount);
		} else {
			Intent intent = new Intent();
			intent.putExtra("codesArray", codes);
			setResult(resultParam, intent);
			finish();
		}
	}

	@Override
	protected final boolean isSelectionFull(FaceworkSelectMultiAdapter adapter) {
		if (linkCount != 0) {
			long ids[] = adapter.getCheckedIds();
			// Full means exactly linkCount rows are checked, so the next tap on an unchecked row
			// is refused.
			if (linkCount == ids.length) {
				toast("\u9009\u4eba\u5df2\u6ee1");
				return true;
			}
		}
		return false;
	}

}
