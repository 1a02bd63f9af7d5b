// Stand-in for the Adjust SDK (com.adjust.sdk.Adjust): sends nothing; keeps the config it was started with in memory.
package com.adjust.sdk;

public final class Adjust {
    private static AdjustConfig config;

    private Adjust() {}

    public static void onCreate(AdjustConfig adjustConfig) {
        // Unlike the Adjust SDK, which logs an error and ignores a null config or a second start,
        // this stub keeps whatever the last call passed.
        config = adjustConfig;
    }

    /** Stand-in only: the config onCreate was given, or null. */
    public static AdjustConfig getConfig() {
        return config;
    }
}
