package it.edl.seasonvegetables.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Adds nothing: it takes the place of Robolectric's own shadow, which never starts a tab's
 * Intent content, so that the framework's code runs the card's child activities.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
