/*
 * Adds to the shared map utilities a check for whether a POI's type is one of thirteen listed type
 * strings.
 */
package it.lorravio.events.utils;

import it.obtazo.utils.LorraVioMapCoreUtils;
import it.openreply.qmaplibrary.net.model.abstracts.POI;

public class LorraVioMapUtils extends LorraVioMapCoreUtils{
	
	////////////////////////////////////////////////////////////////////////////////////////////
	/////POI
	public static boolean isExpoPOI(POI poi) {
		// A null type matches none of the literals and yields false. mm_stations and areac_points
		// count here although InternalUrlUtils has no URL mapping for them.
		String poiType = poi.getType();
		return "expo_citta".equals(poiType) || "stations".equals(poiType) || "airport_sacbo".equals(poiType) ||
			   "airport".equals(poiType) || "parking".equals(poiType) || "sea_parking".equals(poiType) || 
			   "cameras".equals(poiType) || "fierami".equals(poiType) || "bikestations".equals(poiType) || 
			   "autservice".equals(poiType) || "outlets".equals(poiType) || "mm_stations".equals(poiType) || 
			   "areac_points".equals(poiType);
	}
}
