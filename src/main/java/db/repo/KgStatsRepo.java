/*
 * Wraps the KgStat table of a given AppDatabase. It deletes all stats or those of one plan and
 * day, and totals lifted weight for a plan and stat type.
 */
package db.repo;

import de.greenrobot.dao.DaoException;

import greendao.database.KgStat;
import greendao.database.KgStatDao;

import java.util.List;

import app.util.FitLog;

public class KgStatsRepo {

    public static final String TAG = FitLog.buildTag("KgStatsQuery");

    public AppDatabase database;

    public KgStatsRepo(AppDatabase database) {
        this.database = database;
    }


    public void deleteAllStats() {

        try {
            database.getKgStatDao().deleteAll();

        } catch (DaoException e) {

        }
    }

    public void deleteStatsForDay(int planId, long dayId) {

        // Both plan and day must match. The matching rows are deleted together in one transaction,
        // and nothing is deleted when none match.
        List<KgStat> statsToDelete = database.getKgStatDao().queryBuilder()
                .where(KgStatDao.Properties.PlanId.eq(planId), KgStatDao.Properties.DayId.eq(dayId)).list();

        if (statsToDelete != null && !statsToDelete.isEmpty()) {
            FitLog.debug("KG_STATS->", "deleting all for day id: " + dayId);
            database.getKgStatDao().deleteInTx(statsToDelete);
        }
    }

    /**
     * Sums valueKg times repeatNumber over the plan's stats of this type, skipping rows where
     * either value is null. For example, 20 kg for 10 repeats plus 25 kg for 8 repeats gives 400.
     * Returns 0 when nothing matches.
     */
    public double sumValueForType(long planId, int statType) {

        double result = 0;

        List<KgStat> stats = database.getKgStatDao().queryBuilder()
                .where(KgStatDao.Properties.PlanId.eq(planId),
                        KgStatDao.Properties.StatType.eq(statType)).list();

        if (stats != null && !stats.isEmpty()) {

            for (KgStat stat : stats) {

                if (stat.getValueKg() != null && stat.getRepeatNumber() != null) {

                    double valuePerExercise = stat.getValueKg() * stat.getRepeatNumber();
                    result += valuePerExercise;
                }
            }
        }

        return result;
    }
}
