// Stand-in for lib.common.setup.SetupConfig (unknown library, not served): keeps the enabled flag.
package lib.common.setup;

public final class SetupConfig {

    private static boolean enabled;

    private SetupConfig() {
    }

    public static void setEnabled(boolean enabled) {
        SetupConfig.enabled = enabled;
    }
}
