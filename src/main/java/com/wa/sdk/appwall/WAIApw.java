/*
 * The contract an app-wall module implements so that WAApwProxy can show or hide its entry icon
 * for an activity.
 */
package com.wa.sdk.appwall;

import android.app.Activity;

public interface WAIApw {
	void showEntryFlowIcon(Activity activity);
    void hideEntryFlowIcon(Activity activity);
}
