/*
 * Opens the app's SQLite database through greenDAO and shares one session with all repositories
 * via getInstance. The constructor opens a writable database, creates any missing tables and
 * starts a DaoSession. Each getter fetches its DAO from that session on first use and then caches
 * it in a field.
 */
package db.repo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import greendao.database.DaoMaster;
import greendao.database.DaoSession;
import greendao.database.DayDao;
import greendao.database.ExerciseDao;
import greendao.database.ImageDao;
import greendao.database.KgStatDao;
import greendao.database.NativeAdDao;

import pl.zenteno.android.fitman.R;

public class AppDatabase {

    public static AppDatabase instance;

    public ImageDao imageDao;
    public ExerciseDao exerciseDao;
    public DayDao dayDao;
    public KgStatDao kgStatDao;
    public NativeAdDao nativeAdDao;
    public DaoSession daoSession;
    public Context context;

    public AppDatabase(Context context) {

        String dbName = context.getString(R.string.db_name);

        // Only the application context is kept, by the open helper and here, so the shared
        // instance does not keep an activity alive.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), dbName, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster master = new DaoMaster(db);
        // Passing true creates tables only if they do not exist, so rows from earlier runs are
        // kept.
        DaoMaster.createAllTables(db, true);
        daoSession = master.newSession();

        this.context = context.getApplicationContext();
    }

    /**
     * The first call builds the instance, and later calls return it and ignore their context
     * argument.
     */
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabase(context);
        }
        return instance;
    }

    /**
     * Same lazy pattern as the other DAO getters: the session's DAO is looked up once and then
     * reused.
     */
    public DayDao getDayDao() {
        if (dayDao == null) {
            dayDao = daoSession.getDayDao();
        }
        return dayDao;
    }

    public ExerciseDao getExerciseDao() {
        if (exerciseDao == null) {
            exerciseDao = daoSession.getExerciseDao();
        }
        return exerciseDao;
    }

    public ImageDao getImageDao() {
        if (imageDao == null) {
            imageDao = daoSession.getImageDao();
        }
        return imageDao;
    }

    public KgStatDao getKgStatDao() {
        if (kgStatDao == null) {
            kgStatDao = daoSession.getKgStatDao();
        }
        return kgStatDao;
    }

    public NativeAdDao getNativeAdDao() {
        if (nativeAdDao == null) {
            nativeAdDao = daoSession.getNativeAdDao();
        }
        return nativeAdDao;
    }

}
