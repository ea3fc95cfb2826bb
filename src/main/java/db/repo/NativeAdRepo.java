/*
 * Stores and reads ads in the NativeAd table of the shared AppDatabase. NativeAdHelper clears the
 * table and then calls saveNativeAds with a fresh server response. getFirstNativeAd hands out one
 * stored ad, or null.
 */
package db.repo;

import android.content.Context;

import greendao.database.NativeAd;

import java.util.ArrayList;
import java.util.List;

import app.fitness.client.core.ads.NativeAdData;

/**
 * Provides access to {@link AppDatabase} resources and wrap all database operations needed for
 * {@link NativeAd} table
 */
public class NativeAdRepo {

    public AppDatabase database;
    public Context context;


    public NativeAdRepo(Context context) {
        this.database = AppDatabase.getInstance(context);
        this.context = context;
    }


    /**
     * flush {@link NativeAd} table
     */
    public void deleteAllNativeAds() {

        database.getNativeAdDao().deleteAll();
    }


    /**
     * Copies the seven fields of each parsed ad into a new NativeAd entity and inserts the
     * entities one row at a time, without a transaction. An empty list saves nothing.
     */
    public void saveNativeAds(ArrayList<NativeAdData> respAds) {

        for (NativeAdData nativeAdData : respAds) {

            NativeAd nativeAdEntity = new NativeAd(
                    nativeAdData.getDateStart(),
                    nativeAdData.getDateEnd(),
                    nativeAdData.getImageUrl(),
                    nativeAdData.getTitle(),
                    nativeAdData.getContent(),
                    nativeAdData.getClickUrl(),
                    nativeAdData.getEmissionCode());

            database.getNativeAdDao().insertOrReplace(nativeAdEntity);
        }
    }

    public NativeAd getFirstNativeAd() {

        // Loads every row and returns the first one, or null when the table is empty.
        List<NativeAd> nativeAdList = database.getNativeAdDao().loadAll();

        if (nativeAdList != null && !nativeAdList.isEmpty()) {
            return nativeAdList.get(0);
        } else {
            return null;
        }
    }
}
