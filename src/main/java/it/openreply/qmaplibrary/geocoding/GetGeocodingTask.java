package it.openreply.qmaplibrary.geocoding;

import android.content.Context;
import android.location.Address;
import android.location.Location;

import com.google.android.gms.maps.model.LatLngBounds;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.model.GeocodingBean;
import it.openreply.qmaplibrary.net.task.abstracts.NetworkTask;
import it.openreply.qmaplibrary.net.task.utils.URLConnectionUtils;
import it.openreply.qmaplibrary.utils.Constants;
import it.openreply.qmaplibrary.utils.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Geocoding through the web service of Constants: by address, by address within bounds, or
 * reverse from a location. The answer reaches the listener as a list of {@link Address}, empty on
 * ZERO_RESULTS. A task cancelled while running (its thread interrupted) hands nothing on.
 */
public class GetGeocodingTask extends NetworkTask<List<Address>> {

    private static final String TAG = GetGeocodingTask.class.getSimpleName();

    public GetGeocodingTask(Context ctx, GetGeocodingListener listener, String requestedAddress) {
        super(Constants.URL_GET_GEOCODING_BY_ADDRESS + "&address=" + encode(requestedAddress), listener);
    }

    /**
     * The bounds are sent as "swLat,swLng|neLat,neLng".
     */
    public GetGeocodingTask(Context ctx, GetGeocodingListener listener, String requestedAddress, LatLngBounds bounds) {
        super(Constants.URL_GET_GEOCODING_BY_ADDRESS_AND_BBOX + "&address=" + encode(requestedAddress)
                + "&bounds=" + encode(bounds.southwest.latitude + "," + bounds.southwest.longitude + "|"
                + bounds.northeast.latitude + "," + bounds.northeast.longitude), listener);
    }

    public GetGeocodingTask(Context ctx, GetGeocodingListener listener, Location requestedLocation) {
        super(Constants.URL_GET_GEOCODING_REVERSE + "&latlng=" + requestedLocation.getLatitude() + ","
                + requestedLocation.getLongitude(), listener);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void run() {
        GeocodingBean geocodingBean;
        int responseCode;
        try {
            HttpURLConnection httpURLConnection = URLConnectionUtils.getInstance().getOpenedConnection(mEndpoint);

            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(30000);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.connect();

            responseCode = httpURLConnection.getResponseCode();
            geocodingBean = responseCode == HttpURLConnection.HTTP_OK
                    ? OBJECT_MAPPER.readValue(httpURLConnection.getInputStream(), GeocodingBean.class) : null;
            httpURLConnection.disconnect();
        } catch (Exception e) {
            Utils.hardLog("Error on URL: " + mEndpoint);
            Utils.printStackTrace(e);
            if (!Thread.currentThread().isInterrupted()) {
                mListener.onFailed(e);
            }
            return;
        }

        if (Thread.currentThread().isInterrupted()) {
            Utils.d(TAG, "cancelled: " + mEndpoint);
        } else if (geocodingBean == null) {
            mListener.onFailed(responseCode);
        } else if (Constants.GEOCODING_ZERO_RESULTS.equals(geocodingBean.getStatus())) {
            mListener.onPerformed(new ArrayList<Address>());
        } else if (Constants.GEOCODING_OK.equals(geocodingBean.getStatus())) {
            mListener.onPerformed(getAddressList(geocodingBean));
        } else {
            mListener.onFailed(new IOException("geocoding status: " + geocodingBean.getStatus()));
        }
    }

    /**
     * Address line 0 is the route followed by the street number, or the formatted address when the
     * result has no route. Locality and country come from the address components.
     */
    private static List<Address> getAddressList(GeocodingBean geocodingBean) {
        List<Address> addressList = new ArrayList<>();

        for (GeocodingBean.GeocodingResult result : geocodingBean.getResults()) {
            Address address = new Address(Locale.ITALY);
            address.setLatitude(result.getGeometry().getLocation().getLat());
            address.setLongitude(result.getGeometry().getLocation().getLng());

            String route = "";
            String streetNumber = "";
            for (GeocodingBean.AddressComponent component : result.getAddressComponents()) {
                List<String> types = component.getTypes();
                if (types.contains(Constants.GEOCODING_ADDRESS_COMPONENT_ROUTE)) {
                    route = component.getLongName();
                } else if (types.contains(Constants.GEOCODING_ADDRESS_COMPONENT_STREET_NUMBER)) {
                    streetNumber = component.getLongName();
                } else if (types.contains(Constants.GEOCODING_ADDRESS_COMPONENT_LOCALITY)) {
                    address.setLocality(component.getLongName());
                } else if (types.contains("country")) {
                    address.setCountryName(component.getLongName());
                    address.setCountryCode(component.getShortName());
                }
            }

            if (route.isEmpty()) {
                address.setAddressLine(0, result.getFormattedAddress());
            } else {
                address.setAddressLine(0, streetNumber.isEmpty() ? route : route + " " + streetNumber);
            }

            addressList.add(address);
        }

        return addressList;
    }

    public static abstract class GetGeocodingListener extends NetworkListener<List<Address>> {
    }
}
