// Replacement for QMUI arch's QMUISwipeBackActivityManager (com.qmuiteam:arch, not served): swipe-back is not used here, so init has nothing to set up.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public final class QMUISwipeBackActivityManager {

    private QMUISwipeBackActivityManager() {
    }

    public static void init(Application application) {
    }
}
