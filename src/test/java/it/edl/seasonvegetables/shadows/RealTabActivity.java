package it.edl.seasonvegetables.shadows;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Adds nothing: it takes the place of Robolectric's own shadow, which never starts a tab's
 * Intent content, so that the framework's code runs the card's child activities.
 */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivityGroup {
}
