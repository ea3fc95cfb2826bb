/*
 * Saves, clears and lists exercise images through the shared AppDatabase.
 */
package db.repo;

import android.content.Context;

import greendao.database.Image;
import greendao.database.ImageDao;

import java.util.List;

public class ImageRepo {

    public static void deleteAllImages(Context context) {

        AppDatabase.getInstance(context).getImageDao().deleteAll();
    }

    public static void saveImage(Context context, Image image) {

        AppDatabase.getInstance(context).getImageDao()
                .insertOrReplace(image);
    }

    /**
     * Returns the images whose exercise id equals id, sorted by position in ascending order.
     */
    public static List<Image> getImagesForExercise(Context context, Long id) {

        return AppDatabase.getInstance(context).getImageDao()
                .queryBuilder().where(ImageDao.Properties.ExerciseId.eq(id))
                .orderAsc(ImageDao.Properties.Position).list();
    }
}
