package com.ixsavo.control.iten.activity;

import static org.junit.Assert.assertEquals;

import android.app.AppOpsManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavo.control.iten.App;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DocumentCastTest {

    /**
     * Seven files are written, but five are expected: the picture is skipped, so is the pdf under
     * the ".cache" folder, and the type test ignores case, so "d.PPT" still counts.
     */
    @Test
    public void findsDocumentsFiltersByTypeDeletesAndRefusesTheCast() throws Exception {
        File root = App.getContext().getPicturesRootDir();
        new File(root, "Documents/.cache").mkdirs();
        for (String name : new String[]{"a.txt", "Documents/b.docx", "Documents/c.pdf", "d.PPT", "e.xlsx", "photo.jpg", "Documents/.cache/f.pdf"}) {
            Files.write(new File(root, name).toPath(), "hello".getBytes());
        }
        Screens.allFilesAccess(AppOpsManager.MODE_ALLOWED);
        ActivityController<FileTPActivity> controller = Robolectric.buildActivity(FileTPActivity.class, Screens.openEntry("文档投屏"));
        // the found files reach the list that the type tabs read only on the main thread
        List<Boolean> onMainThread = new CopyOnWriteArrayList<>();
        // The list is swapped in before setup() so every add or addAll records its thread; the
        // later check expects exactly one call, on the main thread, so the whole scan result must
        // arrive as one batch.
        Field found = FileTPActivity.class.getDeclaredField("matchedFiles");
        found.setAccessible(true);
        found.set(controller.get(), new ArrayList<File>() {
            @Override public boolean add(File file) { onMainThread.add(Looper.getMainLooper().isCurrentThread()); return super.add(file); }
            @Override public boolean addAll(Collection<? extends File> files) { onMainThread.add(Looper.getMainLooper().isCurrentThread()); return super.addAll(files); }
        });
        FileTPActivity activity = controller.setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The scan finishes off the main thread, so this polls for the five rows, and idle() then
        // runs whatever it posted.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 5);
        Screens.idle();
        List<String> all = Screens.itemNames(list);
        all.sort(null);
        assertEquals(Arrays.asList("a.txt", "b.docx", "c.pdf", "d.PPT", "e.xlsx"), all);
        assertEquals(Arrays.asList(true), new ArrayList<>(onMainThread));

        RecyclerView types = activity.findViewById(R.id.recycler_view_title);
        // The tabs are "全部" followed by the types in alphabetical order, so index 3 is "PPT".
        assertEquals(Arrays.asList("全部", "DOC", "PDF", "PPT", "TXT", "XLS"), Screens.texts(types));
        types.getChildAt(3).performClick();
        Screens.idle();
        assertEquals(Arrays.asList("d.PPT"), Screens.itemNames(list));

        // Casting a document only toasts "文件暂时无法投屏" followed by the file's absolute path.
        list.getChildAt(0).findViewById(R.id.iv_tp).performClick();
        Screens.idle();
        assertEquals("文件暂时无法投屏" + new File(root, "d.PPT").getAbsolutePath(), Screens.toast());
        View delete = list.getChildAt(0).findViewById(R.id.iv_delete);
        // The second click lands on a row that is already removed; it must neither fail nor delete
        // anything else.
        delete.performClick();
        delete.performClick();
        Screens.idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
