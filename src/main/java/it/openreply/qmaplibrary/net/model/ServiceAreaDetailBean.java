/*
 * Detail record for a service area, read from JSON whose keys are mapped through @JsonProperty,
 * including the hyphenated servizi-brand key. The list fields start empty, so a response without a
 * key leaves an empty list rather than null. getPairedServiziBrandList regroups the brand entries
 * two by two.
 */
package it.openreply.qmaplibrary.net.model;

import android.util.Pair;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceAreaDetailBean implements Serializable {

    private static final long serialVersionUID = 1598474656788709039L;

    @JsonProperty("id")
    private String id;

    /**
     * Starts as an empty list for a missing key. An explicit JSON null passed to the setter
     * replaces it with null.
     */
    @JsonProperty("servizi")
    private List<String> servizi = new ArrayList<>();

    @JsonProperty("servizi-brand")
    private List<ServiziBrandBean> serviziBrand = new ArrayList<>();

    @JsonProperty("segnalazione")
    private List<SegnalazioneBean> segnalazione = new ArrayList<>();

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("servizi")
    public List<String> getServizi() {
        return servizi;
    }

    @JsonProperty("servizi")
    public void setServizi(List<String> servizi) {
        this.servizi = servizi;
    }

    @JsonProperty("servizi-brand")
    public List<ServiziBrandBean> getServiziBrand() {
        return serviziBrand;
    }

    /**
     * Pairs consecutive entries: five brands give (0,1), (2,3), (4,null), and an empty list gives
     * an empty result. The last pair's second element is null whenever the count is odd.
     */
    public List<Pair<ServiziBrandBean, ServiziBrandBean>> getPairedServiziBrandList() {
        // Copying through a HashSet drops duplicates as judged by ServiziBrandBean's equals and
        // hashCode. It also loses the source order, so the pairing order is not the JSON order.
        // getServiziBrand must not be null here, or the HashSet constructor throws.
        List<ServiziBrandBean> startingSet = new LinkedList<>(new HashSet<>(getServiziBrand()));
        List<Pair<ServiziBrandBean, ServiziBrandBean>> outputList = new ArrayList<>();
        Pair<ServiziBrandBean, ServiziBrandBean> pair;
        for (int i = 0; i < startingSet.size(); i += 2) {
            if (i + 1 < startingSet.size()) {
                pair = new Pair<>(startingSet.get(i), startingSet.get(i + 1));
            } else {
                pair = new Pair<>(startingSet.get(i), null);
            }
            outputList.add(pair);
        }
        return outputList;
    }

    @JsonProperty("servizi-brand")
    public void setServiziBrand(List<ServiziBrandBean> serviziBrand) {
        this.serviziBrand = serviziBrand;
    }

    @JsonProperty("segnalazione")
    public List<SegnalazioneBean> getSegnalazione() {
        return segnalazione;
    }

    @JsonProperty("segnalazione")
    public void setSegnalazione(List<SegnalazioneBean> segnalazione) {
        this.segnalazione = segnalazione;
    }
}
