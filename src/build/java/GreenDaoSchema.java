import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Schema;

/**
 * The app's database tables; the build runs it to generate the greenDAO entities and DAOs of
 * package greendao.database into the directory given as the argument.
 */
public class GreenDaoSchema {
    public static void main(String[] args) throws Exception {
        // Schema version 1 and the package of the generated classes, which the app imports as
        // greendao.database.
        Schema schema = new Schema(1, "greendao.database");

        Entity day = schema.addEntity("Day");
        day.addIdProperty().autoincrement();
        // Without notNull, greenDAO generates boxed types: this becomes a nullable Integer, so
        // callers that unbox it need a stored value.
        day.addIntProperty("trainingDayNumber");
        day.addDateProperty("date");
        day.addIntProperty("status");
        day.addIntProperty("sequenceNumber");
        day.addLongProperty("substitutionDayId");
        day.addStringProperty("time");

        Entity exercise = schema.addEntity("Exercise");
        exercise.addIdProperty().autoincrement();
        // No relations are declared; entities link only through plain id columns like this one.
        exercise.addLongProperty("trainingDayId");
        exercise.addStringProperty("name");
        exercise.addStringProperty("repeatCount");
        exercise.addIntProperty("seriesCount");
        exercise.addStringProperty("description");
        exercise.addStringProperty("equipment");
        exercise.addStringProperty("bodyParts");
        exercise.addIntProperty("type");

        Entity image = schema.addEntity("Image");
        image.addIdProperty().autoincrement();
        image.addLongProperty("exerciseId");
        image.addStringProperty("name");
        image.addIntProperty("position");

        Entity kgStat = schema.addEntity("KgStat");
        kgStat.addIdProperty().autoincrement();
        kgStat.addLongProperty("planId");
        kgStat.addLongProperty("dayId");
        kgStat.addIntProperty("statType");
        kgStat.addDoubleProperty("valueKg");
        kgStat.addIntProperty("repeatNumber");

        Entity nativeAd = schema.addEntity("NativeAd");
        nativeAd.addDateProperty("dateStart");
        nativeAd.addDateProperty("dateEnd");
        nativeAd.addStringProperty("imageURL");
        nativeAd.addStringProperty("title");
        nativeAd.addStringProperty("content");
        nativeAd.addStringProperty("clickURL");
        nativeAd.addStringProperty("emissionCode");

        // args[0] is the output directory; without an argument this throws before anything is
        // generated.
        new DaoGenerator().generateAll(schema, args[0]);
    }
}
