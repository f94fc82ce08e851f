package com.ixsavo.control.iten;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helpers: what a screen shows, clicking through it, and running the main looper. */
public final class Screens {
    private Screens() {
    }

    /** A content provider that only answers queries (the tests' stand-in media stores). */
    public abstract static class QueryOnlyProvider extends ContentProvider {
        /**
         * Returning true marks the provider as loaded. The write methods change nothing and report
         * nothing done.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Returns the non-empty TextView texts in depth-first order. Any subtree under a view that
     * isn't VISIBLE is left out.
     */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives an empty list when no dialog has been shown or the dialog has no window.
        return dialog == null || dialog.getWindow() == null ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        // Only the view's own visibility is checked, not its ancestors' above the root passed in.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The text of the latest toast's own view (utilcode's ToastUtils shows one). */
    public static String toast() {
        return String.join("", texts(ShadowToast.getLatestToast().getView()));
    }

    public static String title(Activity activity, int topBarId) {
        // String.valueOf turns a null title into the text "null".
        return String.valueOf(((QMUITopBarLayout) activity.findViewById(topBarId)).getTopBar().getTitle());
    }

    /** Clicks the first shown view with exactly this text, or its nearest clickable parent. */
    public static void clickText(View root, String text) {
        if (!clickFirst(root, text)) throw new AssertionError("no view shows " + text);
    }

    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    public static void clickDialogText(String text) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static boolean clickFirst(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        // contentEquals needs the whole text to match exactly, not a part of it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
            target.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth-first, in child order: only the first match is clicked.
                if (clickFirst(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The row of the list that shows this text. */
    public static View rowShowing(RecyclerView list, String text) {
        // Only attached children are searched, so rows not laid out are never found (see
        // layOutAllRows).
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not listed");
    }

    /** The R.id.tv_name texts of the list's rows. */
    public static List<String> itemNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Throws if a row has no R.id.tv_name TextView.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** Clicks MainActivity's bottom tab (0 to 3) and returns its page. */
    public static View tabPage(MainActivity main, int index) {
        // An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        main.findViewById(new int[]{R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4}[index]).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index).getView();
    }

    public static MainActivity secondTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabPage(main, 1);
        return main;
    }

    /** Lays the list out on a tall screen, so that it has a row for every item. */
    public static void layOutAllRows(RecyclerView list) {
        // EXACTLY 1080 x 4000 px. Rows that would fall below 4000 px still get no child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** Clicks the second tab's entry with this title. */
    public static void clickEntry(MainActivity main, String title) {
        RecyclerView entries = main.findViewById(R.id.recycler_second_tab);
        layOutAllRows(entries);
        rowShowing(entries, title).performClick();
        idle();
    }

    /** Opens MainActivity, clicks the second tab's entry with this title and returns the screen it starts. */
    public static Intent openEntry(String title) {
        MainActivity main = secondTab();
        clickEntry(main, title);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Agrees to the launcher's privacy dialog and runs the clock until the launcher starts the next screen. */
    public static Intent agreeAndWaitForNextScreen(Activity launcher) {
        // R.id.positive is the consent button of the privacy dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitFor(() -> {
            // Advances the fake clock 100 ms per round so that delayed steps come due. idle()
            // alone never moves the clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // peek leaves the intent in place for getNextStartedActivity below.
            return shadowOf(launcher).peekNextStartedActivity() != null;
        });
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** Starts the stand-in cast service and connects its first TV. */
    public static void connectDevice() {
        App.getContext().startScreening();
        idle();
        // get(0) throws when startScreening found no device.
        App.getContext().setConnectedDevice(App.getContext().deviceList.get(0));
        idle();
    }

    public static void allFilesAccess(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the all-files app-op for this app's own uid and package, for example MODE_ALLOWED.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /** The HTML the web view was given with loadDataWithBaseURL, once it has been. */
    public static String loadedHtml(WebView web) {
        // Waits first, because the HTML can be loaded after work on another thread.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** A private field of the object's own class. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only the runtime class itself, not its superclasses.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        // The cast is unchecked, so a wrong T fails where the caller uses the value, not here.
        return (T) field.get(target);
    }

    public static void idle() {
        // Runs the main-looper tasks that are due now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background threads post to it), for at most 10 s. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        // Wall-clock deadline of 10000 ms, checked before each round.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            try {
                // Gives other threads 20 ms to post before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
