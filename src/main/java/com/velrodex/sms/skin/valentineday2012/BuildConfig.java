package com.velrodex.sms.skin.valentineday2012;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
