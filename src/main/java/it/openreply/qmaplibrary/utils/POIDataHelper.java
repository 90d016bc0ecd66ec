package it.openreply.qmaplibrary.utils;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

public class POIDataHelper {

    /**
     * @param type <br>
     *            <ul>
     *            <li><b>1</b> = Nuovo</li>
     *            <li><b>2</b> = Aggiornamento</li>
     *            <li><b>4</b> = Aggiornamento</li>
     *            <li><b>8</b> = Aggiornamento</li>
     *            <li><b>16</b> = Aggiornamento</li>
     *            <li><b>24</b> = Aggiornamento</li>
     *            <li><b>32</b> = Terminato</li>
     *            <li><b>64</b> = Sospeso</li> </ul>
     * @return stringa descrittiva dell'evento con prima lettera maiuscola (da
     *         stampare direttamente sullo schermo)
     */
    public static String decodeStatus(int type) {
        switch (type) {
            case 1:
                return "Nuovo";
            case 2:
                return "Aggiornamento";
            case 4:
                return "Aggiornamento";
            case 8:
                return "Aggiornamento";
            case 16:
                return "Aggiornamento";
            case 24:
                return "Aggiornamento";
            case 32:
                return "Terminato";
            case 64:
                return "Sospeso";
        }

        // Codes not listed above, including combined flags other than 24, give an empty string.
        return "";
    }

    /**
     * @return stringa descrittiva dell'evento con prima lettera maiuscola (da
     *         stampare direttamente sullo schermo)
     */
    public static String decodeLevel(String level) {

        // Null or empty maps to -1 and so to "". Non-numeric text throws NumberFormatException
        // from parseInt.
        int eventTypeIdInt = StringUtils.isEmpty(level) ? -1 : Integer.parseInt(level);

        switch (eventTypeIdInt) {
            case 0:
                return "Traffico regolare";
            case 1:
                return "Traffico rallentato";
            case 2:
                return "Traffico congestionato";
            case 3:
                return "Traffico bloccato";
        }
        return "";
    }

    /**
     * Converts the string to lower case, adds a space after each dot and
     * capitalizes the first letter of every word. Returns an empty string
     * for null or empty input.
     */
    public static String capitalize(String name) {
        if (StringUtils.isEmpty(name)) {
            return "";
        }

        // Lowercasing uses the device's default locale, so the result can differ between locales.
        name = name.toLowerCase(Locale.getDefault());

        if (name.contains(".")) {
            name = name.replace(".", ". ");
            // Collapses the double space left where a dot already had a space after it. For
            // example "via roma.n.5" becomes "via roma. n. 5" and then "Via Roma. N. 5".
            name = name.replace("  ", " ");
        }

        name = WordUtils.capitalize(name);

        return name;
    }


}
