/*
 * Controller whose setToggled also forwards the new value to its target, cast to ToggleTarget.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

public class ToggleController extends ToggleControllerBase {
	public ToggleController(Context context, NetworkHelper networkHelper, ControllerState state) {
		super(context, networkHelper, state);
	}

	@Override
	public void setToggled(boolean canEnter) {
		// The base class runs first, so its state is updated before the target sees the value.
		super.setToggled(canEnter);
		((ToggleTarget) getTarget()).setToggled(canEnter);
	}
}
