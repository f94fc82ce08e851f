/*
 * Reads a SQLite database bundled with the app. openDatabase copies data.db from the assets into
 * the app's databases directory the first time it is needed, then opens that local copy. queryAll
 * uses it to turn every row of table taiju2 into a DataModel holding title, image and content.
 * queryAll closes the cursor and database it opened, so each call reopens the file.
 */
package com.ixsavo.control.iten.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixsavo.control.iten.App;
import com.ixsavo.control.iten.entity.DataModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DbManager {

    public static List<DataModel> queryAll() {
        SQLiteDatabase database = new DbManager().openDatabase(App.getContext());
        // A failed copy gives a null database, and the caller then receives an empty list instead
        // of an exception.
        if (database == null) return new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from taiju2", null);
        List<DataModel> list = new ArrayList<>();
        // moveToFirst is false on an empty table, so an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                DataModel datum = new DataModel();
                datum.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                datum.setImg(cursor.getString(cursor.getColumnIndex("image")));
                datum.setContent(cursor.getString(cursor.getColumnIndex("content")));
                list.add(datum);
            } while (cursor.moveToNext());

        }
        cursor.close();
        database.close();
        return list;
    }

    // Copies data.db from assets on first use, then opens it
    public SQLiteDatabase openDatabase(Context context) {

        String DB_PATH = context.getDatabasePath("data.db").getParent();
        String databaseFilename = DB_PATH + "/data.db";

        File file = new File(databaseFilename);
        if (file.exists()) {
            Log.i("test", "存在数据库");
            return SQLiteDatabase.openOrCreateDatabase(file, null);
        } else {

            File pathStr = new File(DB_PATH);
            Log.i("test", "pathStr=" + pathStr);
            // mkdir returns false when the directory already exists; the result is only logged and
            // does not stop the copy.
            boolean isCreate = pathStr.mkdir();
            Log.i("test", isCreate ? "创建成功" : "创建失败");
            try (InputStream stream = context.getAssets().open("data.db");
                 FileOutputStream fos = new FileOutputStream(file)) {
                Log.i("test", "" + stream);

                int count = 0;
                byte[] buffer = new byte[1024];
                // Copies in chunks of up to 1024 bytes until read reports end of stream.
                while ((count = stream.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
                stream.close();

                // The file now exists, so the recursive call takes the open branch.
                return openDatabase(context);
            } catch (IOException  e) {
                e.printStackTrace();
                // A partial copy is removed so the next call copies again instead of finding an
                // existing file.
                file.delete();

            }
        }

        // Reached only when the copy failed.
        return null;
    }


}
