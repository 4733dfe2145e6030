package it.edl.seasonvegetables;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
