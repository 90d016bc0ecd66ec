/*
 * Persists on/off flags and one string setting in a private SharedPreferences file and mirrors
 * them in in-memory maps. The single shared instance comes from getInstance, and setup must then
 * be called with a Context: it opens the file and loads every enum entry into the maps, using the
 * entry's key and default. Typed setters write to the file with commit and then update the map,
 * while typed getters read only the map. The String-keyed methods skip the maps and go straight to
 * the file.
 */
package it.lorravio.events.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SettingsPref {

	public static final String TAG = SettingsPref.class.getSimpleName();
	
	/**
	 * Each constant pairs the SharedPreferences key it is stored under with the value read back
	 * when that key has never been written; on a fresh install, for example, AUTOVELOX_AND_TUTOR
	 * reads true and SOUND_ALERTS reads false.
	 */
	public enum SETTINGS_FLAG {
		SOUND_ALERTS("sound_alerts",false),
		EVENTS("events", false),
		NEXT_EXIT("next_exit", false),
		AUTOVELOX_AND_TUTOR("autovelox_and_tutor", true),
		VELOCITY_ALARM("velocity_alarm",false),
		PUSH_NOTIFICATION("push_notification",false),
		AUTHOMATIC_THEME_SWITCH("authomatic_theme_switch", false),
		DAY_THEME("day_theme", true),
		
		//TYPE EVENT
		TRAFFIC_LAYER("infotraffic_traffic_overlay", true),
		POI_EVENT("infotraffic_poi_event_alert", true),
		WARNING_EVENT("infotraffic_event", true),
		SERVICE_AREA("infotraffic_service_area", true),
	    CAMERA("infotraffic_camera", true),
	    BLU_POINT("infotraffic_blu_point", true),
	    
	    //POI
	    EXPO_TRAFFIC_INFO("TRAFFIC_INFO", true),
		EXPO_TRAFFIC_EVENTS("TRAFFIC_EVENTS", true),
		EXPO_TRAIN_STATION("EXPO_TRAIN_STATION", true),
		EXPO_AIRPORT_SACBO("EXPO_AIRPORT_SACBO", true),
		EXPO_AIRPORT_SEA("EXPO_AIRPORT_SEA", true),
		EXPO_PARKING_ATM("EXPO_PARKING_ATM", true),
		EXPO_PARKING_SEA("EXPO_PARKING_SEA", true),
		EXPO_CAMERA("EXPO_CAMERA", true),
		EXPO_BIKE_MI("EXPO_BIKE_MI", true),
		EXPO_AUTOSTRADALE("EXPO_AUTOSTRADALE", true),
		EXPO_COLONNINE("EXPO_COLONNINE", true),
		EXPO_METRO_ATM_STATION("EXPO_METRO_ATM_STATION", true),
		EXPO_VARCHI("EXPO_VARCHI", true),
		EXPO_EVENT_EXPO("EXPO_EVENT_EXPO", true),
		EXPO_FIERA_MILANO("EXPO_FIERA_MILANO", true),
		
		//ALTRO
		SKIP_TNC("skip_tnc", false),
		SKIP_WIZARD("skip_wizard", false),
		KILLING_ACTIVITIES("activity_killed", false),
		HINT_ROUTE_MODE("hint_route_mode", true),
		
		//TUTORIALS STATUS
		HOME_FRAGMENT_TUTORIAL("home_tutorial", false),
		PATH_ACTIVITY_TUTORIAL("path_activity_tutorial", false),
		TRAVEL_ACTIVITY_RECORD_TUTORIAL("travel_activity_record_tutorial", false),
		TRAVEL_ACTIVITY_RECALCULATE_TUTORIAL("travel_activity_recalculate_tutorial", false),
		TRAVEL_ACTIVITY_SERVICE_AREA_TUTORIAL("travel_activity_service_area_tutorial", false)
		;
			
		String key;
		boolean defaultValue;
		
		private SETTINGS_FLAG(String key, boolean defaultValue) {
			this.key = key;
			this.defaultValue = defaultValue;
		}		
	}
	/**
	 * Same pairing for string settings; TOKEN_GCM defaults to null, so getValueForKey returns null
	 * until setSettingsValue stores a token.
	 */
	public enum SETTINGS_KEY{
		TOKEN_GCM("token_gcm", null);
		
		String key;
		String defaultValue;
		private SETTINGS_KEY(String key, String defaultValue) {
			this.key = key;
			this.defaultValue = defaultValue;
		}
	}
	
	/**
	 * Assigned only in setup, yet every other instance method goes through it, so calling any of
	 * them before setup throws NullPointerException.
	 */
	private SharedPreferences prefs;
	
	/**
	 * Cache of flag values. The typed getter unboxes the entry it finds here, so each
	 * SETTINGS_FLAG constant needs a matching put in setup, or reading that flag fails on the
	 * missing entry.
	 */
	private final HashMap<SETTINGS_FLAG, Boolean> settingsId2settingsFlag = new HashMap<SETTINGS_FLAG, Boolean>();
	private final HashMap<SETTINGS_KEY, String> settingsId2settingsValue = new HashMap<SETTINGS_KEY, String>();
	
	private static SettingsPref _instance;
	
	private SettingsPref(){}
	
	/**
	 * Lazily creates the one instance; synchronized so two first callers cannot each build their
	 * own copy. The returned instance still needs setup before use.
	 */
	public static synchronized SettingsPref getInstance() {
		SettingsPref istance;
		if(_instance != null)
			istance = _instance;
		else{
			istance =  new SettingsPref();
			_instance = istance;
		}
		return istance;
	}
	
	/**
	 * Fills both caches from the file, one put per enum constant, and can be called again to
	 * reload them.
	 */
	public void setup(Context context) {
		// Must come first, because every getSettingsPermission call below reads through prefs.
		prefs = context.getSharedPreferences(
				  "it_lorravio_lite_preferences", Context.MODE_PRIVATE);
		
		// Worked example: if the file holds sound_alerts=true, the cache entry is true; if the key
		// is absent, the enum default false is cached instead.
		settingsId2settingsFlag.put(SETTINGS_FLAG.SOUND_ALERTS, getSettingsPermission(SETTINGS_FLAG.SOUND_ALERTS));
		settingsId2settingsFlag.put(SETTINGS_FLAG.EVENTS, getSettingsPermission(SETTINGS_FLAG.EVENTS));
		settingsId2settingsFlag.put(SETTINGS_FLAG.NEXT_EXIT, getSettingsPermission(SETTINGS_FLAG.NEXT_EXIT));
		settingsId2settingsFlag.put(SETTINGS_FLAG.AUTOVELOX_AND_TUTOR, getSettingsPermission(SETTINGS_FLAG.AUTOVELOX_AND_TUTOR));
		settingsId2settingsFlag.put(SETTINGS_FLAG.VELOCITY_ALARM, getSettingsPermission(SETTINGS_FLAG.VELOCITY_ALARM));
		settingsId2settingsFlag.put(SETTINGS_FLAG.PUSH_NOTIFICATION, getSettingsPermission(SETTINGS_FLAG.PUSH_NOTIFICATION));
		settingsId2settingsFlag.put(SETTINGS_FLAG.AUTHOMATIC_THEME_SWITCH, getSettingsPermission(SETTINGS_FLAG.AUTHOMATIC_THEME_SWITCH));
		settingsId2settingsFlag.put(SETTINGS_FLAG.DAY_THEME, getSettingsPermission(SETTINGS_FLAG.DAY_THEME));
		
		settingsId2settingsFlag.put(SETTINGS_FLAG.TRAFFIC_LAYER, getSettingsPermission(SETTINGS_FLAG.TRAFFIC_LAYER));
		settingsId2settingsFlag.put(SETTINGS_FLAG.WARNING_EVENT, getSettingsPermission(SETTINGS_FLAG.WARNING_EVENT));
		settingsId2settingsFlag.put(SETTINGS_FLAG.SERVICE_AREA, getSettingsPermission(SETTINGS_FLAG.SERVICE_AREA));
		settingsId2settingsFlag.put(SETTINGS_FLAG.CAMERA, getSettingsPermission(SETTINGS_FLAG.CAMERA));
		settingsId2settingsFlag.put(SETTINGS_FLAG.POI_EVENT, getSettingsPermission(SETTINGS_FLAG.POI_EVENT));
		settingsId2settingsFlag.put(SETTINGS_FLAG.BLU_POINT,getSettingsPermission(SETTINGS_FLAG.BLU_POINT));
		
		settingsId2settingsFlag.put(SETTINGS_FLAG.EXPO_BIKE_MI, getSettingsPermission(SETTINGS_FLAG.EXPO_BIKE_MI));
		settingsId2settingsFlag.put(SETTINGS_FLAG.EXPO_TRAIN_STATION,getSettingsPermission(SETTINGS_FLAG.EXPO_TRAIN_STATION));
		settingsId2settingsFlag.put(SETTINGS_FLAG.EXPO_AIRPORT_SACBO,getSettingsPermission(SETTINGS_FLAG.EXPO_AIRPORT_SACBO));
		settingsId2settingsFlag.put(SETTINGS_FLAG.EXPO_AIRPORT_SEA,getSettingsPermission(SETTINGS_FLAG.EXPO_AIRPORT_SEA));
		settingsId2settingsFlag.put(SETTINGS_FLAG.EXPO_PARKING_ATM	,getSettingsPermission(SETTINGS_FLAG.EXPO_PARKING_ATM));
		settingsId2settingsFlag.put(SETTINGS_FLAG.EXPO_PARKING_SEA,getSettingsPermission(SETTINGS_FLAG.EXPO_PARKING_SEA));
		settingsId2settingsFlag.put(SETTINGS_FLAG.EXPO_CAMERA, getSettingsPermission(SETTINGS_FLAG.EXPO_CAMERA));
		settingsId2settingsFlag.put(SETTINGS_FLAG.EXPO_FIERA_MILANO,getSettingsPermission(SETTINGS_FLAG.EXPO_FIERA_MILANO));
		settingsId2settingsFlag.put(SETTINGS_FLAG.EXPO_EVENT_EXPO,getSettingsPermission(SETTINGS_FLAG.EXPO_EVENT_EXPO));
		settingsId2settingsFlag.put(SETTINGS_FLAG.EXPO_AUTOSTRADALE,getSettingsPermission(SETTINGS_FLAG.EXPO_AUTOSTRADALE));
		settingsId2settingsFlag.put(SETTINGS_FLAG.EXPO_COLONNINE,getSettingsPermission(SETTINGS_FLAG.EXPO_COLONNINE));
		settingsId2settingsFlag.put(SETTINGS_FLAG.EXPO_METRO_ATM_STATION,getSettingsPermission(SETTINGS_FLAG.EXPO_METRO_ATM_STATION));
		settingsId2settingsFlag.put(SETTINGS_FLAG.EXPO_VARCHI,getSettingsPermission(SETTINGS_FLAG.EXPO_VARCHI));
		settingsId2settingsFlag.put(SETTINGS_FLAG.EXPO_TRAFFIC_EVENTS,getSettingsPermission(SETTINGS_FLAG.EXPO_TRAFFIC_EVENTS));
		settingsId2settingsFlag.put(SETTINGS_FLAG.EXPO_TRAFFIC_INFO,getSettingsPermission(SETTINGS_FLAG.EXPO_TRAFFIC_INFO));
		

		settingsId2settingsFlag.put(SETTINGS_FLAG.SKIP_TNC, getSettingsPermission(SETTINGS_FLAG.SKIP_TNC));
		settingsId2settingsFlag.put(SETTINGS_FLAG.SKIP_WIZARD, getSettingsPermission(SETTINGS_FLAG.SKIP_WIZARD));
		settingsId2settingsFlag.put(SETTINGS_FLAG.KILLING_ACTIVITIES, getSettingsPermission(SETTINGS_FLAG.KILLING_ACTIVITIES));
		settingsId2settingsFlag.put(SETTINGS_FLAG.HINT_ROUTE_MODE, getSettingsPermission(SETTINGS_FLAG.HINT_ROUTE_MODE));
		
		settingsId2settingsFlag.put(SETTINGS_FLAG.HOME_FRAGMENT_TUTORIAL, getSettingsPermission(SETTINGS_FLAG.HOME_FRAGMENT_TUTORIAL));
		settingsId2settingsFlag.put(SETTINGS_FLAG.PATH_ACTIVITY_TUTORIAL, getSettingsPermission(SETTINGS_FLAG.PATH_ACTIVITY_TUTORIAL));
		settingsId2settingsFlag.put(SETTINGS_FLAG.TRAVEL_ACTIVITY_RECORD_TUTORIAL, getSettingsPermission(SETTINGS_FLAG.TRAVEL_ACTIVITY_RECORD_TUTORIAL));
		settingsId2settingsFlag.put(SETTINGS_FLAG.TRAVEL_ACTIVITY_RECALCULATE_TUTORIAL, getSettingsPermission(SETTINGS_FLAG.TRAVEL_ACTIVITY_RECALCULATE_TUTORIAL));
		settingsId2settingsFlag.put(SETTINGS_FLAG.TRAVEL_ACTIVITY_SERVICE_AREA_TUTORIAL, getSettingsPermission(SETTINGS_FLAG.TRAVEL_ACTIVITY_SERVICE_AREA_TUTORIAL));
		

		// The only SETTINGS_KEY constant is cached here; adding another constant needs its own
		// line like this one.
		settingsId2settingsValue.put(SETTINGS_KEY.TOKEN_GCM, getSettingsValue(SETTINGS_KEY.TOKEN_GCM));
		
	}

	
	/**
	 * Returns the stored boolean, or the constant's default when the key is absent; only setup
	 * calls it, to fill the cache.
	 */
	private boolean getSettingsPermission(SETTINGS_FLAG settingsFlag) {
		return prefs.getBoolean(settingsFlag.key, settingsFlag.defaultValue);
	}
	
	/**
	 * Counterpart of getSettingsPermission for strings, also used only by setup.
	 */
	private String getSettingsValue(SETTINGS_KEY settingsKey){
		return prefs.getString(settingsKey.key, settingsKey.defaultValue);
	}
	
	/**
	 * Writes synchronously with commit before touching the cache, so the file and the map hold the
	 * same value once this returns.
	 */
	public void setSettingsPermission(SETTINGS_FLAG settingsFlag,
			boolean bValue) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(settingsFlag.key, bValue);
		editor.commit();
		
		settingsId2settingsFlag.put(settingsFlag, bValue);
	}
	
	/**
	 * Same write-then-cache order as the flag setter, so a later getValueForKey returns exactly
	 * the value passed here.
	 */
	public void setSettingsValue(SETTINGS_KEY settingsKey, String value){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(settingsKey.key, value);
		editor.commit();
		
		settingsId2settingsValue.put(settingsKey, value);
	}
	
	/**
	 * Reads only the cache filled by setup and the typed setters. Raw-key writes through
	 * setSettingsPermission(String, Boolean) are not seen here until setup runs again.
	 */
	public boolean isSettingsPermissionForKey(SETTINGS_FLAG settingsFlag) {
		return settingsId2settingsFlag.get(settingsFlag).booleanValue();
	}
	
	// Stores the flag under the given raw key.
	public void setSettingsPermission(String key, Boolean bValue) {
		// bValue is unboxed for putBoolean, so it must not be null; this overload leaves the flag
		// cache as it was.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, bValue);
		editor.commit();
	}
	
	/**
	 * Reads the file directly, so it sees writes from both setters; defaultValue is returned only
	 * when the key has never been stored.
	 */
	public boolean isSettingsPermissionForKey(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}
	
	/**
	 * Returns the cached string, which comes from setup or the latest setSettingsValue call, and
	 * never reads the file itself.
	 */
	public String getValueForKey(SETTINGS_KEY settingsKey){
		return settingsId2settingsValue.get(settingsKey);
	}
	
	// True when none of the tutorial flags has been set.
	public boolean isAllTutorialEnabled(){
		// Checks the five tutorial flags in order and stops at the first one that is true. For
		// example, with only PATH_ACTIVITY_TUTORIAL true the result is false, and with all five at
		// their false default it is true.
		return 
				!isSettingsPermissionForKey(SETTINGS_FLAG.HOME_FRAGMENT_TUTORIAL) &&
				!isSettingsPermissionForKey(SETTINGS_FLAG.PATH_ACTIVITY_TUTORIAL) &&
				!isSettingsPermissionForKey(SETTINGS_FLAG.TRAVEL_ACTIVITY_RECORD_TUTORIAL) &&
				!isSettingsPermissionForKey(SETTINGS_FLAG.TRAVEL_ACTIVITY_RECALCULATE_TUTORIAL) &&
				!isSettingsPermissionForKey(SETTINGS_FLAG.TRAVEL_ACTIVITY_SERVICE_AREA_TUTORIAL)
				;
	}
}
