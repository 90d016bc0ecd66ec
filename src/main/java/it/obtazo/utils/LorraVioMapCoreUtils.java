/*
 * Converts geocoding results from a GeocodingBean, and Android geocoder Address objects, into
 * Destination models that carry latitude and longitude as strings, a display name, a place id and
 * a nested Address with city and road. The list methods call the single-item converters once per
 * element, and those converters call the matching address builders. The geocoder path also passes
 * the built Destination through ObtaZoUtils.getDestinationLabel to fill the display name and place
 * id. getBoundsDimensions measures a LatLngBounds with the inherited distancePoint2Point.
 */
package it.obtazo.utils;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import it.openreply.qmaplibrary.net.model.Destination;
import it.openreply.qmaplibrary.net.model.GeocodingBean;
import it.openreply.qmaplibrary.utils.QMapUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LorraVioMapCoreUtils extends QMapUtils {
    public static final String TAG = LorraVioMapCoreUtils.class.getSimpleName();


    public static List<Destination> getDestinationListFromGeocodingBean(GeocodingBean geocodingBean) {
        // The list is presized to the number of results, and the output keeps the input order.
        List<Destination> destinationList = new ArrayList<>(geocodingBean.getResults().size());

        for (GeocodingBean.GeocodingResult geocodingResult : geocodingBean.getResults()) {
            destinationList.add(getDestinationFromGeocodingResult(geocodingResult));
        }

        return destinationList;
    }


    public static Destination getDestinationFromGeocodingResult(GeocodingBean.GeocodingResult geocodingResult) {
        Destination d = new Destination();
        // The formatted address is used both as the place id and, below, as the display name.
        d.setPlaceId(geocodingResult.getFormattedAddress());

        // Coordinates are turned into strings by concatenating with an empty string, so 45.07
        // becomes "45.07".
        d.setLat(geocodingResult.getGeometry().getLocation().getLat() + "");
        d.setLon(geocodingResult.getGeometry().getLocation().getLng() + "");

        d.setDisplayName(geocodingResult.getFormattedAddress());
        d.setAddress(getAddressFromGeocodingResult(geocodingResult));

        return d;
    }

    public static Destination.Address getAddressFromGeocodingResult(GeocodingBean.GeocodingResult geocodingResult) {
        Destination.Address address = new Destination.Address();

        String city="";
        // A locality component overwrites the city each time one is found. An
        // administrative_area_level_3 component fills the city only while it is still empty. For
        // example, a locality with an empty name followed by level 3 "Z" gives "Z", but level 3
        // "Z" followed by that empty locality gives "".
        for (GeocodingBean.AddressComponent addressComponent : geocodingResult.getAddressComponents())
            if("locality".equals(addressComponent.getTypes())){
                city = StringUtils.isEmpty(addressComponent.getLongName())?"":addressComponent.getLongName();
            }else if("administrative_area_level_3".equals(addressComponent.getTypes())){
                city = StringUtils.isEmpty(city)?addressComponent.getLongName():city;
            }

        String road = "";
        // The first route sets the road, and a later route is put in front of the text already
        // there. A street number is appended with a leading space. Because of this, the order of
        // components does not matter: route "Via Roma" then number "10" gives "Via Roma 10", and
        // number first gives " 10" and then "Via Roma" + " 10".
        for (GeocodingBean.AddressComponent addressComponent : geocodingResult.getAddressComponents())
            if("route".equals(addressComponent.getTypes())){
                road = road.isEmpty()?addressComponent.getLongName():(addressComponent.getLongName()+road);
            }else if("street_number".equals(addressComponent.getTypes())){
                road += " " + addressComponent.getLongName();
            }
        address.setCity(city);
        address.setRoad(road);

        return address;
    }


    public static List<Destination> getDestinationListFromGeolocatorAddressList(List<Address> addressList) {
        List<Destination> destinationList = new ArrayList<>(addressList.size());

        for (Address address : addressList) {
            destinationList.add(getDestinationFromGeolocatorAddress(address));
        }

        return destinationList;
    }


    public static Destination getDestinationFromGeolocatorAddress(Address geolocatorAddress) {
        Destination d = new Destination();

        d.setLat(geolocatorAddress.getLatitude() + "");
        d.setLon(geolocatorAddress.getLongitude() + "");
        d.setAddress(getAddressFromGeolocatorAddress(geolocatorAddress));

        try {
            String displayName = "";
            for (int i = 0; i <= geolocatorAddress.getMaxAddressLineIndex(); i++) {
                displayName += geolocatorAddress.getAddressLine(i);
                if (i != geolocatorAddress.getMaxAddressLineIndex())
                    displayName += ", ";
            }
            d.setDisplayName(displayName);
        } catch (Exception e) {
        }

        // getDestinationLabel builds a label from road, city and country only when the display
        // name is null. When the lines were joined, even into "" because there were no lines (max
        // index -1), that joined text is returned unchanged.
        String addressText = ObtaZoUtils.getDestinationLabel(d);

        d.setDisplayName(addressText);

        d.setPlaceId(addressText);
        return d;
    }

    public static Destination.Address getAddressFromGeolocatorAddress(Address geolocatorAddress) {
        Destination.Address address = new Destination.Address();

        address.setCity(StringUtils.defaultString(geolocatorAddress.getLocality()));

        // The road is the first address line, or "" when the Address has no lines. defaultString
        // turns a null line into "".
        String road = StringUtils.defaultString(geolocatorAddress.getMaxAddressLineIndex() >= 0 ? geolocatorAddress.getAddressLine(0) : "");

        // The road is cleared when the city contains it, ignoring case. For example, city "Torino"
        // and line "torino" gives an empty road. An empty road always matches, so it stays "".
        if (StringUtils.containsIgnoreCase(address.getCity(), road)) {
            road = "";
        }

        address.setRoad(road);

        address.setCountry(StringUtils.defaultString(geolocatorAddress.getCountryName()));
        address.setCountry_code(StringUtils.defaultString(geolocatorAddress.getCountryCode()));

        return address;
    }

    public static float[] getBoundsDimensions(LatLngBounds bounds) {
        float[] res = new float[2];

        // The point with the southwest latitude and the northeast longitude is the south-east
        // corner. res[0], from south-east to north-east, is the north-south extent. res[1], from
        // south-east to south-west, is the east-west extent.
        LatLng southEast = new LatLng(bounds.southwest.latitude, bounds.northeast.longitude);
        LatLng northEast = bounds.northeast;
        LatLng southWest = bounds.southwest;

        res[0] = distancePoint2Point(southEast, northEast);
        res[1] = distancePoint2Point(southEast, southWest);

        return res;
    }

}
