/*
 * Turns a map POI into a local asset page URL that shows its details. getInternalUrl reads the
 * POI's type string, casts the POI to the matching model class and calls the getUrlDetail overload
 * for it. Each overload picks an HTML page under android_asset and appends query parameters
 * through Uri.Builder, which percent-encodes them; the "type" parameter tells pages shared by
 * several kinds (parking.html, transport.html, event.html) which one they show. Most overloads add
 * a distance measured from the service's last known position.
 */
package it.lorravio.events.utils;

import android.net.Uri;

import it.lorravio.events.model.AirportSacboPoi;
import it.lorravio.events.model.AirportSeaPoi;
import it.lorravio.events.model.AutostradalePoi;
import it.lorravio.events.model.BikeMiPoi;
import it.lorravio.events.model.ColonninePoi;
import it.lorravio.events.model.EventExpoPoi;
import it.lorravio.events.model.ExpoCameraPoi;
import it.lorravio.events.model.ParkingAtmPoi;
import it.lorravio.events.model.ParkingSeaPoi;
import it.lorravio.events.model.TrainStationPoi;
import it.lorravio.events.service.LorraVioService;
import it.lorravio.events.wrapper.poi.FieraMilanoPoiWrapper;
import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.openreply.qmaplibrary.utils.Utils;

public class InternalUrlUtils {
	/////
	//======================================================================================
	//	Helper Methods
	public static String getInternalUrl(POI poi) {
		// Stays empty when no branch matches, and the empty string is what callers receive for an
		// unmapped type.
		String toRet = "";
		
		// The literal goes first so a null type matches nothing and falls through to the
		// no-mapping log instead of throwing; a type that matches but a POI of another class
		// throws ClassCastException at the cast.
		if("bikestations".equals(poi.getType())) {
			toRet = getUrlDetail((BikeMiPoi)poi);
		}
		else if("parking".equals(poi.getType())) {
			toRet = getUrlDetail((ParkingAtmPoi)poi);
		}
		else if("sea_parking".equals(poi.getType())) {
			toRet = getUrlDetail((ParkingSeaPoi)poi);
		}
		else if("outlets".equals(poi.getType())) {
			toRet = getUrlDetail((ColonninePoi)poi);
		}
		else if("cameras".equals(poi.getType())) {
			toRet = getUrlDetail((ExpoCameraPoi)poi);
		}
		else if("airport".equals(poi.getType())) {
			toRet = getUrlDetail((AirportSeaPoi)poi);
		}
		else if("airport_sacbo".equals(poi.getType())) {
			toRet = getUrlDetail((AirportSacboPoi)poi);
		}
		else if("stations".equals(poi.getType())) {
			toRet = getUrlDetail((TrainStationPoi)poi);
		}
		else if("autservice".equals(poi.getType())) {
			toRet = getUrlDetail((AutostradalePoi)poi);
		}
		else if("expo_citta".equals(poi.getType())) {
			toRet = getUrlDetail((EventExpoPoi)poi);
		}
        else if("fierami".equals(poi.getType()) && poi instanceof FieraMilanoPoiWrapper) {
            toRet = getUrlDetail((FieraMilanoPoiWrapper)poi);
        }

		// Logs every call, naming the POI when no URL was produced.
		if(toRet.isEmpty()) {
			Utils.d("InternalUrlUtils", "errore nella generazione di internal url interno - NO MAPPING per: "+poi);
		}else {
			Utils.d("InternalUrlUtils", "internal url: "+toRet);
		}
		
		return toRet;
	}
	
	////////////////////////////////////////////////////////////////////////////////
//	HTML STRINGS
	public static String getUrlDetail(BikeMiPoi poi) {
  		// Bike stations are the only parking.html entry that also passes the address.
  		return Uri.parse("file:///android_asset/parking.html").buildUpon()
                .appendQueryParameter("type", "bikestations")
                .appendQueryParameter("address", poi.getAddress())
                .appendQueryParameter("distance", getDistance(poi))
                .appendQueryParameter("id", poi.getPOITypeId()).build().toString();
	}
	
	public static String getUrlDetail(ParkingAtmPoi poi) {
  		return Uri.parse("file:///android_asset/parking.html").buildUpon()
                .appendQueryParameter("type", "parking")
                .appendQueryParameter("distance", getDistance(poi))
                .appendQueryParameter("id", poi.getPOITypeId()).build().toString();
	}
	
	public static String getUrlDetail(ParkingSeaPoi poi) {
  		// Sea parking passes just type and id, with no distance.
  		return Uri.parse("file:///android_asset/parking.html").buildUpon().appendQueryParameter("type", "sea_parking")
  				.appendQueryParameter("id", poi.getPOITypeId()).build().toString();
	}
	
	public static String getUrlDetail(ColonninePoi poi) {
  		return Uri.parse("file:///android_asset/parking.html").buildUpon()
                .appendQueryParameter("type", "outlets")
  				.appendQueryParameter("distance", getDistance(poi))
  				.appendQueryParameter("name", poi.getName())
                .appendQueryParameter("connection", poi.getTotalConnectors())
                .appendQueryParameter("vehicle", poi.getVehicle())
  				.appendQueryParameter("h", "y".equals(poi.getIsOpen24H()) ? "yes" : poi.getOpeningHrs()).build().toString();
	}
	
	public static String getUrlDetail(ExpoCameraPoi poi) {
  		// The camera page receives the location as name, the legend as description and the label
  		// as title.
  		return Uri.parse("file:///android_asset/cameras.html").buildUpon()
                .appendQueryParameter("type", "cameras")
                .appendQueryParameter("name", poi.getLocation())
                .appendQueryParameter("description", poi.getLegenda())
                .appendQueryParameter("distance", getDistance(poi))
                .appendQueryParameter("title", poi.getLabel()).build().toString();
	}
	
	public static String getUrlDetail(AirportSeaPoi poi) {
  		return Uri.parse("file:///android_asset/transport.html").buildUpon()
                .appendQueryParameter("type", "airport")
                .appendQueryParameter("name", poi.getAirport())
                .appendQueryParameter("distance", getDistance(poi)).build().toString();
	}
	
	public static String getUrlDetail(AirportSacboPoi poi) {
  		return Uri.parse("file:///android_asset/transport.html").buildUpon()
                .appendQueryParameter("type", "airport_sacbo")
                .appendQueryParameter("name", poi.getAirport())
                .appendQueryParameter("distance", getDistance(poi)).build().toString();
	}
	
	public static String getUrlDetail(TrainStationPoi poi) {
  		// Train stations send the POI type id under "loc" rather than "id".
  		return Uri.parse("file:///android_asset/transport.html").buildUpon()
                .appendQueryParameter("type", "stations")
  				.appendQueryParameter("loc", poi.getPOITypeId())
                .appendQueryParameter("distance", getDistance(poi)).build().toString();
	}
	
	public static String getUrlDetail(AutostradalePoi poi) {
  		// Highway services add the direction returned by getDir alongside the id.
  		return Uri.parse("file:///android_asset/highway.html").buildUpon()
                .appendQueryParameter("type", "autservice")
                .appendQueryParameter("id", poi.getPOITypeId())
  				.appendQueryParameter("dir", poi.getDir())
                .appendQueryParameter("distance", getDistance(poi)).build().toString();
	}
	
	public static String getUrlDetail(EventExpoPoi poi) {
  		// Event pages receive the whole POI as JSON in "properties" instead of separate fields.
  		return Uri.parse("file:///android_asset/event.html").buildUpon()
                .appendQueryParameter("type", "expo_citta")
                .appendQueryParameter("distance", getDistance(poi))
                .appendQueryParameter("properties", poi._getJson()).build().toString();
	}

    public static String getUrlDetail(FieraMilanoPoiWrapper poi) {
  		// The JSON comes from the wrapped object returned by getFieraMilano, not from the wrapper,
  		// and the wrapper's update value is passed alongside it.
  		return Uri.parse("file:///android_asset/event.html").buildUpon()
                .appendQueryParameter("type", "fierami")
                .appendQueryParameter("distance", getDistance(poi))
                .appendQueryParameter("update", poi.getUpdate())
                .appendQueryParameter("properties", poi.getFieraMilano()._getJson()).build().toString();
	}
	
	//==================================================
	//	TOOL
	private static final String getDistance(POI poi) {
		// Measured from the last position held by LorraVioService when the URL is built, so a
		// stored URL keeps that distance.
		return LorraVioUtils.formatDistanceKm(LorraVioMapUtils.distancePOI2point(poi, LorraVioService.getLastPosition()));
	}

}
