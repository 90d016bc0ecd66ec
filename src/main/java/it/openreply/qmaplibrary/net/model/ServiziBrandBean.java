/*
 * Brand bean whose only data is the img value, which is both its JSON key and the whole of its
 * identity.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A brand present in a service area, shown by its logo. Two brands with the same logo URL are
 * equal, so ServiceAreaDetailBean's HashSet drops the duplicates.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiziBrandBean implements Serializable {

    private static final long serialVersionUID = -4631203956240561127L;

    @JsonProperty("img")
    private String img;

    @JsonProperty("img")
    public String getImg() {
        return img;
    }

    @Override
    public int hashCode() {
        // hashCode and equals both use img alone, which keeps their contract: equal beans hash
        // alike, and two beans without img are equal and both hash to 0.
        return (img == null) ? 0 : img.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // getClass instead of instanceof, so an instance of a subclass is never equal to a plain
        // ServiziBrandBean.
        if (obj == null || getClass() != obj.getClass())
            return false;
        ServiziBrandBean other = (ServiziBrandBean) obj;
        return (img == null) ? other.img == null : img.equals(other.img);
    }
}
