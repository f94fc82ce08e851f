/*
 * Static holder; context must be assigned before Camera2Controller.setup reads it.
 */
package app.camera.util;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("StaticFieldLeak")
public class AppContext {
    public static int code;
    public static Context context;
}
