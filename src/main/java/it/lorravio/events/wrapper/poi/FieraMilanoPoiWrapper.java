/*
 * Exposes one FieraMilano event and an update string as a POI with hardcoded longitude and
 * latitude, type id "1" and an empty subtitle, while the title is read from the wrapped event on
 * each call.
 */
package it.lorravio.events.wrapper.poi;

import it.lorravio.events.model.FieraMilano;
import it.lorravio.events.model.FieraMilanoPoi;

public class FieraMilanoPoiWrapper extends FieraMilanoPoi {

    private FieraMilano.EventFieraMilano fieraMilano;
    private String update;

    public FieraMilanoPoiWrapper(FieraMilano.EventFieraMilano fieraMilano, String update) {
        this.fieraMilano = fieraMilano;
        this.update = update;
    }

    public FieraMilano.EventFieraMilano getFieraMilano() {
        return fieraMilano;
    }

    public String getUpdate() {
        return update;
    }


    @Override
    public String getComplexId() {
        // Concatenates the prefix with getPOITypeId, giving "fierami1" unless a subclass overrides
        // the type id.
        return "fierami" + getPOITypeId();
    }

    @Override
    public String getPOITypeId() {
        return "1";
    }

    @Override
    public double getLon() {
        return 9.0786438;
    }

    @Override
    public double getLat() {
        return 45.5206367;
    }

    @Override
    public String getTitle() {
        return  fieraMilano.getTitolo();
    }

    @Override
    public String getSubTitle() {
        return "";
    }
}
