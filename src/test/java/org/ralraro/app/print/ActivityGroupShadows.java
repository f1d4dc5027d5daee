package org.ralraro.app.print;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shadows (registered in robolectric.properties) that let an ActivityGroup's LocalActivityManager start
 * its children as on a device.
 */
public class ActivityGroupShadows {

	/** ActivityThread asks whether a child's intent is an SDK-sandbox one, with a system context Robolectric lacks: none is. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Always false, so every child intent starts as an ordinary activity.
			return false;
		}
	}

	/** getParent() gives the group a child was attached to (Robolectric's own answers only what setParent set). */
	@Implements(Activity.class)
	public static class ChildActivity extends ShadowActivity {
		@Implementation
		protected Activity getParent() {
			// The framework field a group sets when it attaches a child; it stays null for a
			// top-level screen.
			Activity group = ReflectionHelpers.getField(realActivity, "mParent");
			// Falls back to Robolectric's answer when no group attached this activity.
			return group != null ? group : super.getParent();
		}
	}
}
