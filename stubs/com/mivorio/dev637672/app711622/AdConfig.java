package com.mivorio.dev637672.app711622;

/**
 * Stand-in for the ad network's configuration: the placements that the screens ask for.
 */
public final class AdConfig {
    private AdConfig() {
    }

    public enum AdPlacement {
        CONTENT
    }
}
