package com.veltezo.hiddenobjects.Main;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
