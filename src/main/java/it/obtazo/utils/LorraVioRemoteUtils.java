/*
 * Filters a list of Destination objects down to those whose address country code contains "IT",
 * ignoring case. A null list gives an empty list, and the result keeps the input order.
 */
package it.obtazo.utils;

import it.open.androidlab.util.Utils;
import it.openreply.qmaplibrary.net.model.Destination;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LorraVioRemoteUtils {

    public static List<Destination> filterDestinations(List<Destination> destinationData, String query) {
        Utils.debug("remote utils","query-> "+query);
        List<Destination> filteredDestinationList = new LinkedList<>();

        if (destinationData != null) {
            for (Destination destination : destinationData) {

                Destination.Address address = destination.getAddress();

                // containsIgnoreCase returns false for a null country code, so destinations
                // without one are dropped, as are destinations with no address.
                if (address != null && StringUtils.containsIgnoreCase(address.getCountry_code(), "IT")) {
                    if (checkDestinationAccuracy(destination, query)) {
                        filteredDestinationList.add(destination);
                    }
                }
            }
        }

        return filteredDestinationList;
    }

    /**
     * Returns true for every destination and query, so only the country check decides what is
     * kept.
     */
    @Deprecated
    private static boolean checkDestinationAccuracy(Destination destination, String query) {

        return true;
    }


}
