package com.ixsavo.control.iten.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavo.control.iten.App;
import com.ixsavo.control.iten.MainActivity;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DocumentCastTest {

    @Test
    public void findsDocumentsFiltersByTypeDeletesAndRefusesTheCast() throws Exception {
        File root = App.getContext().getPicturesRootDir();
        new File(root, "Documents/.cache").mkdirs();
        for (String name : new String[]{"a.txt", "Documents/b.docx", "Documents/c.pdf", "d.PPT", "e.xlsx", "photo.jpg", "Documents/.cache/f.pdf"}) {
            Files.write(new File(root, name).toPath(), "hello".getBytes());
        }
        shadowOf(App.getContext().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), App.getContext().getPackageName(), AppOpsManager.MODE_ALLOWED);
        FileTPActivity activity = Robolectric.buildActivity(FileTPActivity.class, openEntry("文档投屏")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 5);
        Screens.idle();
        List<String> all = names(list);
        all.sort(null);
        assertEquals(Arrays.asList("a.txt", "b.docx", "c.pdf", "d.PPT", "e.xlsx"), all);

        RecyclerView types = activity.findViewById(R.id.recycler_view_title);
        assertEquals(Arrays.asList("全部", "DOC", "PDF", "PPT", "TXT", "XLS"), Screens.texts(types));
        types.getChildAt(3).performClick();
        Screens.idle();
        assertEquals(Arrays.asList("d.PPT"), names(list));

        list.getChildAt(0).findViewById(R.id.iv_tp).performClick();
        Screens.idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("文件暂时无法投屏" + new File(root, "d.PPT").getAbsolutePath(), toast.getText().toString());
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        Screens.idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static Intent openEntry(String title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab2).performClick();
        Screens.idle();
        RecyclerView entries = main.findViewById(R.id.recycler_second_tab);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (Screens.texts(entries.getChildAt(i)).contains(title)) entries.getChildAt(i).performClick();
        }
        Screens.idle();
        return shadowOf(main).getNextStartedActivity();
    }
}
