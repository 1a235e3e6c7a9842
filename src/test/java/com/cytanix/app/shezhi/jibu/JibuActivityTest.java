package com.cytanix.app.shezhi.jibu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.util.data.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Step target: the stored target opens on the bar; a drag shows the value and its release stores it. */
@RunWith(RobolectricTestRunner.class)
public class JibuActivityTest {

	@Test
	public void storedTargetShownThenDraggedAndStored() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		SettingsStore.saveLastTime(app, 8, 20);
		JibuActivity jibu = Robolectric.buildActivity(JibuActivity.class).setup().get();
		SeekBar bar = (SeekBar) jibu.findViewById(R.id.jibu_seekBar);
		TextView label = (TextView) jibu.findViewById(R.id.jibu_textView2);
		assertEquals(20, bar.getProgress());
		assertEquals("20.0", label.getText().toString());

		SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(bar);
		bar.setProgress(35);
		assertEquals("35", label.getText().toString());
		assertEquals(20, SettingsStore.getLastTime(app, 8L));
		bar.setProgress(70);
		drag.onStopTrackingTouch(bar);
		assertEquals("50.0", label.getText().toString());
		assertEquals(50, SettingsStore.getLastTime(app, 8L));

		jibu.findViewById(R.id.app_iv_back).performClick();
		assertTrue(jibu.isFinishing());
	}
}
