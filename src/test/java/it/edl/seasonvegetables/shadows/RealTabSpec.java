package it.edl.seasonvegetables.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Adds nothing: it takes the place of Robolectric's own shadow, which never starts a tab's
 * Intent content, so that the framework's code runs the card's child activities.
 */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
