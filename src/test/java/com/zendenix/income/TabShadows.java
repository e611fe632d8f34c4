/*
 * Replaces the tab framework's hidden parts for tests: the empty tab shadows override nothing, so
 * the framework's own code runs, while Tabs stands in for LocalActivityManager. Tabs keeps one
 * controller per tab id and remembers the current id, so pause and resume reach only the visible
 * tab.
 */
package com.zendenix.income;

import android.app.Activity;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric's own TabActivity shadow hands out a detached TabHost with no TabWidget (DetailTabHost
 * fails in clearAllTabs), and its TabHost shadow never starts a tab. These shadows, registered in
 * robolectric.properties, give back the framework's real TabActivity, TabHost and TabSpec, and run
 * each tab's activity through Robolectric in place of the embedded activities that Robolectric
 * cannot host.
 */
public class TabShadows {
	@Implements(android.app.TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {}

	@Implements(android.widget.TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {}

	@Implements(android.widget.TabHost.TabSpec.class)
	public static class RealTabSpec {}

	@Implements(android.app.LocalActivityManager.class)
	public static class Tabs {
		/**
		 * Each tab id gets one controller, built on first start and reused afterwards, so
		 * returning to a tab keeps its activity.
		 */
		final Map<String, ActivityController<? extends Activity>> tabs = new HashMap<>();
		/**
		 * Stays null until the first startActivity, so the dispatch methods do nothing before any
		 * tab is shown.
		 */
		String current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws Exception {
			// The old tab is paused before the new one is resumed, and restarting the current tab
			// skips both steps.
			if (current != null && !current.equals(id)) tabs.get(current).pause();
			ActivityController<? extends Activity> c = tabs.get(id);
			// The intent must name an explicit component, whose class is loaded by name and driven
			// through create, start, postCreate and resume.
			if (c == null) tabs.put(id, c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).create().start().postCreate(null).resume());
			else if (!id.equals(current)) c.resume();
			current = id;
			return c.get().getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) { return tabs.containsKey(id) ? tabs.get(id).get() : null; }

		@Implementation
		protected void dispatchResume() { if (current != null) tabs.get(current).resume(); }

		@Implementation
		protected void dispatchPause(boolean finishing) { if (current != null) tabs.get(current).pause(); }
	}
}
