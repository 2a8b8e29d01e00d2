/*
 * Answers keyword searches against a SQLite database that ships in the app's assets and is copied
 * into the app's database directory on first use. Each static search opens the database through a
 * new instance and returns an empty list when opening fails. Otherwise it runs a LIKE query with
 * the keyword wrapped in % wildcards, maps each row, and closes the cursor and then the database.
 * No connection is kept between calls, so every search pays for its own open and close.
 */
package com.bratalio.chemical.equation.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bratalio.chemical.equation.App;
import com.bratalio.chemical.equation.entity.EquationModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 资源文件是化学反应式 色标和热门搜索的数据，本地检索
 */
public class EquationDatabase {

    private static final String TAG = "";

    private static void log(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Returns the text column of every color row whose text contains the keyword anywhere. For
     * example, keyword "ab" becomes the pattern "%ab%". A null keyword is concatenated as the
     * literal "null", giving "%null%".
     */
    public static List<String> searchColors(String keyword) {
        List<String> list = new ArrayList<>();
        SQLiteDatabase db = new EquationDatabase().openDatabase();
        // No database (the bundled copy failed) gives no rows.
        if (db == null) {
            return list;
        }
        //执行查询语句,用？作占位符，相应的参数填在后面的数组中
        Cursor cursor = db.rawQuery("select * from color where text like ?", new String[]{"%" + keyword + "%"});


        // moveToFirst is false when nothing matched, so the loop is skipped and the empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {

                list.add(cursor.getString(cursor.getColumnIndex("text")));
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database that produced it, and both are closed on each
        // successful search because the next search opens its own connection.
        cursor.close();
        db.close();
        return list;
    }


    /**
     * Returns one page of at most 20 formula rows that contain the keyword, in id order. Page 0
     * skips nothing, and page 2 skips 40 rows and returns rows 41 to 60. Callers ask for the next
     * page by raising page until a short or empty list comes back.
     */
    public static List<EquationModel> searchFormulas(String keyword, int page) {
        List<EquationModel> list = new ArrayList<>();

        SQLiteDatabase db = new EquationDatabase().openDatabase();
        // No database (the bundled copy failed) gives no rows.
        if (db == null) {
            return list;
        }

        // The offset is bound as text. For page 3 the string is "60". The fixed order by id keeps
        // pages stable between calls.
        Cursor cursor = db.rawQuery("select * from formula where formula like ? order by id limit 20 offset ?", new String[]{"%" + keyword + "%", 20 * page + ""});

        if (cursor.moveToFirst()) {
            do {
                // Each row gets a new model with six text columns copied as they are. A column
                // that is NULL in the table is stored as null.
                EquationModel model = new EquationModel();
                model.setFormula(cursor.getString(cursor.getColumnIndex("formula")));
                // The column name has to match the table's column exactly, including its spelling.
                model.setCondittion(cursor.getString(cursor.getColumnIndex("condittion")));
                model.setSteps(cursor.getString(cursor.getColumnIndex("steps")));
                model.setPhenomenon(cursor.getString(cursor.getColumnIndex("phenomenon")));
                model.setUses(cursor.getString(cursor.getColumnIndex("uses")));
                model.setNotes(cursor.getString(cursor.getColumnIndex("notes")));
                list.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }


    /**
     * Same search shape as searchColors, but reads the popular table.
     */
    public static List<String> searchPopular(String keyword) {
        List<String> list = new ArrayList<>();

        SQLiteDatabase db = new EquationDatabase().openDatabase();
        // No database (the bundled copy failed) gives no rows.
        if (db == null) {
            return list;
        }
        //执行查询语句,用？作占位符，相应的参数填在后面的数组中
        Cursor cursor = db.rawQuery("select * from popular where text like ?", new String[]{"%" + keyword + "%"});


        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(cursor.getColumnIndex("text")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }


    /**
     * Resolves the database directory from the path Android gives for "popular.db" and uses the
     * same file name there. An existing file is opened directly. Otherwise the asset is copied in
     * and the method calls itself once. The method returns null only when the copy throws.
     */
    public SQLiteDatabase openDatabase() {
        String dirPath = App.getInstance().getDatabasePath("popular.db").getParent();
        String filePath = dirPath + "/popular.db";
        File dir = new File(dirPath);
        File file = new File(filePath);

        if (file.exists()) {
            log("");
            return SQLiteDatabase.openOrCreateDatabase(file,
                    null);
        } else {
            log("" + dir);
            // mkdir returns false when the directory already exists; the copy goes ahead either
            // way, since it only needs the directory to be present.
            boolean result = dir.mkdir();
            log(result ? "" : "");
            // Both streams close on every path, an error included.
            try (InputStream is = App.getInstance().getAssets().open("popular.db");
                 FileOutputStream fos = new FileOutputStream(file)) {
                log("" + is);

                //连接输入输出
                byte[] buffer = new byte[1024];
                int count = 0;

                // read returns -1 at end of stream, which ends the loop. Each pass writes only the
                // count bytes actually read, not the whole 1024-byte buffer.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // A partial copy is not left to be opened later; the next open copies again.
                file.delete();
                return null;

            }
            // After a successful copy the file exists, so this recursive call takes the first
            // branch and opens the new copy. It therefore recurses at most once.
            return openDatabase();
        }
    }
}
