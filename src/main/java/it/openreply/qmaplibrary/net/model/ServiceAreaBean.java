/*
 * A service-area POI with an extra auid field. Its identity is type plus auid instead of POI's
 * type_id scheme, its title is the capitalized description, and its subtitle is fixed.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.openreply.qmaplibrary.utils.POIDataHelper;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceAreaBean extends POI {

    private static final long serialVersionUID = -388929367939094959L;

    private String auid;

    /**
     * Built fresh on each call, with no separator and no caching: type "A" and auid "7" give "A7".
     * POI's equals and hashCode use this value.
     */
    @Override
    public String getComplexId() {
        return getType() + getAuid();
    }

    @Override
    public String getTitle() {
        return POIDataHelper.capitalize(getDescription());
    }

    public String getAuid() {
        return auid;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    @Override
    public String getSubTitle() {
        return "Area di servizio";
    }

    @Override
    public String toString() {
        return "ServiceAreaBean{" +
                "auid='" + auid + '\'' +
                "} " + super.toString();
    }
}
