package com.cytanix.util.widget.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.service.CytanixService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application starts its service when it is created and binds it; the bound interface reaches AppCore. */
@RunWith(RobolectricTestRunner.class)
public class AppCoreServiceTest {

	@Test
	public void applicationStartsAndBindsItsService() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(CytanixService.class.getName(), started.getComponent().getClassName());
		assertNull(((AppCore) app).aidlService);

		// On a device the service runs in its own process; here the binding is answered by one built in this process.
		Intent bind = new Intent(app, CytanixService.class);
		CytanixService service = Robolectric.buildService(CytanixService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, CytanixService.class), service.onBind(bind));
		app.startCytanixService();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(((AppCore) app).aidlService);
	}
}
