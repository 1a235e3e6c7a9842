/*
 * Adds nothing to OperationBase beyond a constructor that takes the application core.
 */
package com.cytanix.app.message;

import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.widget.utils.AppCore;

public class CytanixRequest extends OperationBase {
	
	public CytanixRequest(AppCore app) {
		super(app);
	}

}
