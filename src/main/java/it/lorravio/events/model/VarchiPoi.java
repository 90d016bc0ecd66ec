/*
 * Point-of-interest record read from JSON with the upper-case keys NOME, LABEL, TIPO and ID_CARTO,
 * each pinned by @JsonProperty, and unknown keys skipped. The key ID reaches the inherited id
 * through the annotated setId override, and that id forms the complex id under the tag
 * "areac_points".
 */
package it.lorravio.events.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import it.openreply.qmaplibrary.net.model.abstracts.POI;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VarchiPoi extends POI {

    @JsonProperty(value = "NOME")
    private String name;
    @JsonProperty(value = "LABEL")
    private String label;
    @JsonProperty(value = "TIPO")
    private String tipo;
    @JsonProperty(value = "ID_CARTO")
    private String cardId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }


    /**
     * Routes the JSON key ID into the inherited id, which getComplexId then reads.
     */
    @Override
    @JsonProperty(value = "ID")
    public void setId(String id) {
        super.setId(id);
    }

    @Override
    public String getComplexId() {
        return "areac_points" + super.getId();
    }

    @Override
    public String getType() {
        return "areac_points";
    }

    /**
     * The title comes from NOME, not LABEL; a point with id "7" gets complex id "areac_points7".
     */
    @Override
    public String getTitle() {
        return getName();
    }

    @Override
    public String getSubTitle() {
        return "";
    }
}
