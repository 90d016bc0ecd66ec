/*
 * Adds to the shared utilities a factory that copies a POI's ids, type and title into a new
 * FavouriteEvent stamped with the current time in milliseconds.
 */
package it.lorravio.events.utils;

import it.lorravio.events.model.FavouriteEvent;
import it.obtazo.utils.ObtaZoUtils;
import it.openreply.qmaplibrary.net.model.abstracts.POI;

import java.util.Calendar;

public class LorraVioUtils extends ObtaZoUtils{
	
	////////////////////////////////
	////FAVOURITE MODEL
	public static FavouriteEvent createFavouriteEvent(POI poi) {
		FavouriteEvent tmpItem = new FavouriteEvent();	
		tmpItem.setPoiId(poi.getComplexId());
		tmpItem.setPoiTypeId(poi.getPOITypeId());
		tmpItem.setType(poi.getType());
		tmpItem.setTitle(poi.getTitle());
		tmpItem.setTimestamp(Calendar.getInstance().getTimeInMillis());
		return tmpItem;
	}
	
}
