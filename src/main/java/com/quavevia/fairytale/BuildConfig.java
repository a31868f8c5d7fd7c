package com.quavevia.fairytale;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
