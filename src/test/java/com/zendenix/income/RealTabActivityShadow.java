package com.zendenix.income;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Robolectric's own TabActivity shadow hands out a detached TabHost with no TabWidget, on which
 * DetailTabHost's clearAllTabs fails. This empty shadow, registered in robolectric.properties,
 * puts the framework's real TabActivity back, so getTabHost() is the layout's TabHost. Robolectric
 * keeps its TabHost shadow, which records the tabs without starting their activities: a test
 * starts a tab's activity itself, with the statics that DetailTabHost sets.
 */
@Implements(TabActivity.class)
public class RealTabActivityShadow extends ShadowActivityGroup {
}
