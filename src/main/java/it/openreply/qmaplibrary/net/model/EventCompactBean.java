/*
 * Older, reduced event model that keeps the event type id in the inherited POI type id and uses
 * the description as its title.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.openreply.qmaplibrary.net.model.abstracts.POI;

@Deprecated
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventCompactBean extends POI {

    private static final long serialVersionUID = 2579394026495781606L;

    public String getEventTypeId() {
        return super.getPOITypeId();
    }

    public void setEventTypeId(String eventTypeId) {
        super.setPOITypeId(eventTypeId);
    }

    @Override
    public String getTitle() {
        return getDescription();
    }

    @Override
    public String getSubTitle() {
        // Returns null rather than "", so callers must check before they concatenate or display
        // it.
        return null;
    }

}
