package com.example.pet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TabHost;

import com.example.pet.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts screens as the app does and reads what they show. */
public final class Screens {

	public static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent());
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The screen the app started last, or null; each call takes one off the list. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Skips started screens until one of the class, which it returns. */
	public static Intent nextStarted(Class<?> screen) {
		Intent intent;
		do {
			intent = nextStarted();
		} while (intent != null && !screen.getName().equals(intent.getComponent().getClassName()));
		if (intent == null) {
			throw new AssertionError(screen.getSimpleName() + " was not started");
		}
		return intent;
	}

	/**
	 * The tab of host's tab host with that tag (Robolectric's TabHost keeps the tabs as specs and
	 * starts none of them).
	 */
	public static TabHost.TabSpec tab(Activity host, String tag) {
		return shadowOf((TabHost) host.findViewById(R.id.tabhost)).getSpecByTag(tag);
	}

	public static String tabLabel(Activity host, String tag) {
		return shadowOf(tab(host, tag)).getIndicatorLabel();
	}

	/** Starts the screen of that tab with the intent the host gave it. */
	@SuppressWarnings("unchecked")
	public static Activity openTab(Activity host, String tag) {
		Intent intent = shadowOf(tab(host, tag)).getContentAsIntent();
		try {
			return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until the list shows at least rows rows past its headers. */
	public static void waitForRows(AdapterView<?> list, int headers, int rows) {
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() - headers >= rows);
	}

	public static void clickRow(AdapterView<?> list, int position) {
		list.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String lastToast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	public static void waitForToast(String text) {
		Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
