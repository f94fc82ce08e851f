/*
 * Tests the document manager WjActivity and its folder picker SelectActivity against real files.
 * Before each test, four documents, a PNG, a Docs folder and an empty Docs/Empty folder are
 * written under Presets.externalStoragePath. After each test, Docs and every plain file at that
 * root are deleted. The tests page through six document tabs, move, rename and delete files
 * through the edit menu, open a PDF, and browse and choose folders. They also cover the picker's
 * permission view when all-files access is denied.
 */
package com.ixsavo.control.iten.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.Screens;
import com.ixsavo.control.iten.helper.Presets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DocumentManagerTest {

    private static final String[] FILES = {"a.docx", "b.pdf", "c.txt", "d.xlsx", "f.png"};
    private final File root = new File(Presets.externalStoragePath);

    @Before
    public void createDocuments() throws IOException {
        // Presets keeps the storage root of the first test that loaded it; the host's root follows it
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        new File(root, "Docs").mkdirs();
        new File(root, "Docs/Empty").mkdirs();
        for (int i = 0; i < FILES.length; i++) {
            File file = new File(root, FILES[i]);
            Files.write(file.toPath(), FILES[i].getBytes());
            // Each file is one minute newer than the one before: a.docx is at 1 600 000 000 000 ms
            // and d.xlsx is 180 000 ms later, and the lists expect d.xlsx first.
            file.setLastModified(1_600_000_000_000L + i * 60_000L);
        }
    }

    @After
    public void removeDocuments() {
        delete(new File(root, "Docs"));
        // Removes plain files only; the Docs tree was removed above, and any other folder at the
        // root is left alone.
        for (String name : root.list()) {
            if (!new File(root, name).isDirectory()) new File(root, name).delete();
        }
    }

    @Test
    public void managePagesListByType_aDocumentIsMovedRenamedAndDeleted() {
        WjActivity wj = Robolectric.buildActivity(WjActivity.class, Screens.openEntry("文档管理")).setup().get();
        assertEquals("文档管理", Screens.title(wj, R.id.tpl));
        // Six pages; page 0 lists every document but never f.png.
        assertEquals(6, ((ViewPager) wj.findViewById(R.id.vp)).getAdapter().getCount());
        View all = page(wj, 0);
        assertEquals(Arrays.asList("d.xlsx", "c.txt", "b.pdf", "a.docx"), names(all));
        assertEquals(Arrays.asList("d.xlsx"), names(page(wj, 2)));
        View ppt = page(wj, 3);
        assertEquals(new ArrayList<>(), names(ppt));
        assertTrue(Screens.texts(ppt).contains("暂无文档"));
        // Visiting the last page and then page 0 again checks that the first page's list is
        // unchanged after the pager moved away.
        page(wj, 5);
        assertEquals(Arrays.asList("d.xlsx", "c.txt", "b.pdf", "a.docx"), names(page(wj, 0)));

        edit(all, "a.docx", "移动");
        // The move action starts SelectActivity; building the picker from that intent and feeding
        // its result back to WjActivity plays out the round trip.
        Intent pick = shadowOf(wj).getNextStartedActivity();
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class, pick).setup().get();
        check(select, "Docs");
        select.findViewById(R.id.cancel).performClick();
        shadowOf(wj).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // waitFor runs the looper, with a 10 s limit, until the file exists under Docs and the
        // list shows it.
        Screens.waitFor(() -> new File(root, "Docs/a.docx").exists() && names(all).contains("a.docx"));
        assertEquals("移动成功", Screens.toast());
        assertFalse(new File(root, "a.docx").exists());

        edit(all, "b.pdf", "重命名");
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.et_input);
        // The field starts with the name without its extension, and the .pdf extension is kept
        // after renaming.
        assertEquals("b", input.getText().toString());
        input.setText("报告");
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_confirm).performClick();
        Screens.idle();
        assertTrue(new File(root, "报告.pdf").exists());
        assertTrue(names(all).contains("报告.pdf"));

        edit(all, "c.txt", "删除");
        // This second 删除 is the confirm button of the dialog that the first one opened.
        Screens.clickDialogText("删除");
        Screens.idle();
        assertFalse(new File(root, "c.txt").exists());
        assertFalse(names(all).contains("c.txt"));
    }

    @Test
    public void viewPagesOpenTheTappedDocument() {
        WjActivity wj = Robolectric.buildActivity(WjActivity.class, Screens.openEntry("文档查看")).setup().get();
        View pdf = page(wj, 4);
        assertEquals(Arrays.asList("b.pdf"), names(pdf));
        row(pdf, "b.pdf").performClick();
        Screens.idle();
        Intent open = shadowOf(wj).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The document is handed over as a content URI from the app's file provider, not as a file
        // path.
        assertEquals("content://com.ixsavo.control.iten.fileprovider/external/b.pdf", open.getData().toString());
    }

    @Test
    public void folderPickerBrowsesFolders_goesUpToTheRootOnly_returnsTheChosenFolder() {
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
        TextView folder = select.findViewById(R.id.tv_home_folder);
        assertTrue(Screens.texts(select).contains("Docs"));
        assertFalse(Screens.texts(select).contains("a.docx"));
        // a long press opens nothing
        View docs = folderRow(select, "Docs");
        // DOWN at time 0, one second of looper time, then UP at time 1000 make a long press, which
        // must not open the folder, so the header still shows the root.
        docs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        docs.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        Screens.idle();
        assertEquals(root.toString(), folder.getText().toString());

        open(select, "Docs");
        // Inside a subfolder, the header shows 返回上一级, a newline and the folder's path.
        assertEquals("返回上一级\n" + root + "/Docs", folder.getText().toString());
        open(select, "Empty");
        assertTrue(Screens.texts(select).containsAll(Arrays.asList("空文件夹", "返回上级目录")));
        Screens.clickText(select, "返回上级目录");
        Screens.idle();
        assertTrue(Screens.texts(select).contains("Empty"));
        // Clicking the header goes up one level; a second click at the root stays at the root.
        folder.performClick();
        Screens.idle();
        assertEquals(root.toString(), folder.getText().toString());
        folder.performClick();
        Screens.idle();
        assertEquals(root.toString(), folder.getText().toString());
        assertTrue(Screens.texts(select).contains("Docs"));

        // With nothing checked, cancel shows the 请先选择 toast and keeps the picker open.
        select.findViewById(R.id.cancel).performClick();
        assertEquals("请先选择", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());
        check(select, "Docs");
        select.findViewById(R.id.cancel).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(root + "/Docs", shadowOf(select).getResultIntent().getStringExtra("movePath"));
    }

    @Test
    public void folderPickerWithoutStoragePermissionShowsThePermissionView() {
        // With the all-files-access op set to MODE_IGNORED, the picker sends the user to the
        // all-files-access settings screen as it starts.
        Screens.allFilesAccess(AppOpsManager.MODE_IGNORED);
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
        Intent ask = shadowOf(select).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.getAction());
        shadowOf(select).receiveResult(ask, Activity.RESULT_CANCELED, null);
        Screens.idle();
        assertTrue(Screens.texts(select).containsAll(Arrays.asList("未授予相关权限", "去授权")));
        select.findViewById(R.id.cancel).performClick();
        assertEquals("请先选择", ShadowToast.getTextOfLatestToast());

        Screens.clickText(select, "去授权");
        Intent settings = shadowOf(select).getNextStartedActivity();
        // Access is granted before the settings result comes back, so the result handler can load
        // the folder list.
        Screens.allFilesAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(select).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Screens.idle();
        assertTrue(Screens.texts(select).contains("Docs"));
    }

    private static View page(WjActivity wj, int index) {
        ((ViewPager) wj.findViewById(R.id.vp)).setCurrentItem(index);
        Screens.idle();
        View page = wj.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + index).getView();
        Screens.waitFor(() -> !Screens.texts(page).contains("正在加载..."));
        return page;
    }

    /**
     * Idles first so that list updates posted to the looper are bound before the row names are
     * read.
     */
    private static List<String> names(View page) {
        Screens.idle();
        return Screens.itemNames(page.findViewById(R.id.recycler_document));
    }

    private static View row(View page, String name) {
        return Screens.rowShowing(page.findViewById(R.id.recycler_document), name);
    }

    private static void edit(View page, String name, String action) {
        // Taps the row, then its edit view, then the dialog entry with this action text, idling
        // the looper after each step.
        row(page, name).performClick();
        Screens.idle();
        row(page, name).findViewById(R.id.edit).performClick();
        Screens.idle();
        Screens.clickDialogText(action);
        Screens.idle();
    }

    private static View folderRow(SelectActivity select, String name) {
        return Screens.rowShowing(select.findViewById(R.id.recycler_home), name);
    }

    private static void open(SelectActivity select, String name) {
        folderRow(select, name).performClick();
        Screens.idle();
    }

    /**
     * Idles first so the folder list is bound before its check box is looked up.
     */
    private static void check(SelectActivity select, String name) {
        Screens.idle();
        folderRow(select, name).findViewById(R.id.iv_item_home_file_check).performClick();
        Screens.idle();
    }

    /**
     * Deletes children first, because File.delete fails on a folder that is not empty.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }
}
