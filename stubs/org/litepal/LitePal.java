// Stand-in for LitePal (org.litepal, not served): the app keeps no data through it, so initialize has nothing to open.
package org.litepal;

import android.content.Context;

public final class LitePal {

    private LitePal() {
    }

    public static void initialize(Context context) {
    }
}
