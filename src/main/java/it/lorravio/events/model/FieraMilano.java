/*
 * Jackson target for an event feed: the top-level object carries an update string and an events
 * array, and each element becomes an EventFieraMilano. Event fields map by name except tipoevento,
 * dstart and dend. The two dates go through DateSimpleJsonDeserializer, which reads day/month/year
 * text and yields null instead of an error when the text does not fit. Only the outer class
 * carries the ignore-unknown annotation.
 */
package it.lorravio.events.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import it.lorravio.events.jackson.deserializer.DateSimpleJsonDeserializer;

import java.util.Date;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FieraMilano {

    /**
     * Kept as the raw string from the feed; unlike the event dates, it is not parsed.
     */
    private String update;
    /**
     * Null when the key is absent; an empty JSON array gives an empty list.
     */
    private List<EventFieraMilano> events;

    @Override
    public String toString() {
        return "FieraMilano{" +
                "update=" + update +
                ", events=" + events +
                '}';
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public List<EventFieraMilano> getEvents() {
        return events;
    }

    public void setEvents(List<EventFieraMilano> events) {
        this.events = events;
    }

    /**
     * Static nested, so Jackson can build it through the no-argument constructor without an outer
     * FieraMilano instance.
     */
    public static class EventFieraMilano {
        /**
         * Under Jackson's default detection this is not filled from JSON, because the field is
         * private and unannotated and _getJson/_setJson do not follow get/set naming; it is set
         * only through _setJson and left out of toString.
         */
        private String _json;

        private String titolo;
        @JsonProperty(value = "tipoevento")
        private String tipoEvento;
        private String lingua;
        private String logo;
        private String ingresso;
        private String descrizione;
        private String corpo;
        private String organizzatore;
        private String web;

        /**
         * The dstart text is cut at its first '.', then parsed as dd/MM/yyyy in the default time
         * zone, giving midnight of that day; text that does not match leaves this null instead of
         * failing the read.
         */
        @JsonProperty(value = "dstart")
        @JsonDeserialize(using = DateSimpleJsonDeserializer.class)
        private Date dateStart;

        /**
         * Same rules as dateStart; nothing checks that it falls after dateStart.
         */
        @JsonProperty(value = "dend")
        @JsonDeserialize(using = DateSimpleJsonDeserializer.class)
        private Date dateEnd;

        public EventFieraMilano() {
        }

        public String getTitolo() {
            return titolo;
        }

        public void setTitolo(String titolo) {
            this.titolo = titolo;
        }

        public String getTipoEvento() {
            return tipoEvento;
        }

        public void setTipoEvento(String tipoEvento) {
            this.tipoEvento = tipoEvento;
        }

        public String getLingua() {
            return lingua;
        }

        public void setLingua(String lingua) {
            this.lingua = lingua;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getIngresso() {
            return ingresso;
        }

        public void setIngresso(String ingresso) {
            this.ingresso = ingresso;
        }

        public String getDescrizione() {
            return descrizione;
        }

        public void setDescrizione(String descrizione) {
            this.descrizione = descrizione;
        }

        public String getCorpo() {
            return corpo;
        }

        public void setCorpo(String corpo) {
            this.corpo = corpo;
        }

        public String getOrganizzatore() {
            return organizzatore;
        }

        public void setOrganizzatore(String organizzatore) {
            this.organizzatore = organizzatore;
        }

        public String getWeb() {
            return web;
        }

        public void setWeb(String web) {
            this.web = web;
        }

        public Date getDateStart() {
            return dateStart;
        }

        public void setDateStart(Date dateStart) {
            this.dateStart = dateStart;
        }

        public Date getDateEnd() {
            return dateEnd;
        }

        public void setDateEnd(Date dateEnd) {
            this.dateEnd = dateEnd;
        }

        public String _getJson() {
            return _json;
        }

        public void _setJson(String json) {
            this._json = json;
        }


        /**
         * Dates print through Date.toString in the default time zone, and a null date prints as
         * 'null' inside quotes.
         */
        @Override
        public String toString() {
            return "EventFieraMilano{" +
                    "titolo='" + titolo + '\'' +
                    ", tipoEvento='" + tipoEvento + '\'' +
                    ", lingua='" + lingua + '\'' +
                    ", logo='" + logo + '\'' +
                    ", ingresso='" + ingresso + '\'' +
                    ", descrizione='" + descrizione + '\'' +
                    ", corpo='" + corpo + '\'' +
                    ", organizzatore='" + organizzatore + '\'' +
                    ", web='" + web + '\'' +
                    ", dateStart='" + dateStart + '\'' +
                    ", dateEnd='" + dateEnd + '\'' +
                    '}';
        }
    }
}
