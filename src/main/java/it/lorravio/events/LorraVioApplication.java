/*
 * Sets up the whole process once. onCreate first runs the map library's base set-up, then
 * initialises the map configuration and the settings singleton, creates the one DbHelper and
 * registers one marker icon generator per fair POI type. Screens and services reach this state
 * through self(), which casts the library's singleton, so it holds only while this class is the
 * declared application. The RemoteLogger is built lazily under the instance lock, so concurrent
 * first callers share one instance.
 */
package it.lorravio.events;

import it.lorravio.events.constants.IconResources;
import it.lorravio.events.db.DbHelper;
import it.lorravio.events.preferences.SettingsPref;
import it.lorravio.events.utils.RemoteLogger;
import it.obtazo.utils.POIIconUtils;
import it.openreply.qmaplibrary.QMapApplication;
import it.openreply.qmaplibrary.preference.QMapConfiguration;

/**
 * The application: it sets up the map library's configuration and the settings, registers the
 * marker icons of the fair layers and holds the database helper.
 */
public class LorraVioApplication extends QMapApplication {

    /**
     * Created once in onCreate and shared by every caller of getDbHelper; it is null before
     * onCreate has run.
     */
    private DbHelper mDbHelper;
    private RemoteLogger mRemoteLogger;

    @Override
    public void onCreate() {
        // Called first, so the library's own application set-up is done before the app's set-up
        // below runs.
        super.onCreate();

        // Both must run before any service or screen reads a configuration value or a flag.
        QMapConfiguration.init(this);
        SettingsPref.getInstance().setup(this);

        mDbHelper = new DbHelper(this);

        registerExpoIcons();
    }

    /**
     * One icon per fair POI type; both airports share one.
     */
    private void registerExpoIcons() {
        // The keys must equal the type strings the POIs report; for example,
        // EventExpoPoi.getType() returns "expo_citta", which is the first key here.
        POIIconUtils.addGenerator("expo_citta", new POIIconUtils.SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_EXPO_IN_CITTA));
        POIIconUtils.addGenerator("fierami", new POIIconUtils.SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_FIERA_MILANO));
        POIIconUtils.addGenerator("stations", new POIIconUtils.SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_TRAIN_STATION));
        POIIconUtils.addGenerator("airport_sacbo", new POIIconUtils.SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_AIRPORT_SACBO));
        POIIconUtils.addGenerator("airport", new POIIconUtils.SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_AIRPORT_SACBO));
        POIIconUtils.addGenerator("parking", new POIIconUtils.SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_PARKING_ATM));
        POIIconUtils.addGenerator("sea_parking", new POIIconUtils.SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_PARKING_SEA));
        POIIconUtils.addGenerator("cameras", new POIIconUtils.SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_EXPO_CAMERA));
        POIIconUtils.addGenerator("bikestations", new POIIconUtils.SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_BIKE_MI));
        POIIconUtils.addGenerator("autservice", new POIIconUtils.SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_AUTOSTRADALE));
        POIIconUtils.addGenerator("outlets", new POIIconUtils.SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_COLONNINE));
        POIIconUtils.addGenerator("mm_stations", new POIIconUtils.SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_METRO_ATM_STATION));
        POIIconUtils.addGenerator("areac_points", new POIIconUtils.SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_VARCHI));
    }

    public static LorraVioApplication self() {
        // Valid only once the platform has created this application; the cast throws
        // ClassCastException if the running application is another QMapApplication subclass.
        return (LorraVioApplication) QMapApplication.self();
    }

    public DbHelper getDbHelper() {
        return mDbHelper;
    }

    /**
     * Created on first use, since its device id is read when the class loads.
     */
    public synchronized RemoteLogger getRemoteLogger() {
        // synchronized makes the null check and the assignment one step, so two threads never
        // build two loggers.
        if (mRemoteLogger == null) {
            mRemoteLogger = new RemoteLogger(this);
        }
        return mRemoteLogger;
    }
}
