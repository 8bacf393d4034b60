// Stand-in for the ad network's settings: only the placement that the photo screen names.
package com.mivorio.dev866057.app1008438;

public final class AdSettings {
    private AdSettings() {
    }

    public enum Placement { CONTENT }
}
