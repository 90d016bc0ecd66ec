package it.openreply.qmaplibrary.net.model;

import android.text.Html;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.openreply.qmaplibrary.utils.POIDataHelper;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TutorBean extends POI {

    private static final long serialVersionUID = -9017835366672842265L;

    /**
     * ID comune a più tutor; nell'ambito di una sessione di navigazione possono essere scartati/ignorati
     */
    @JsonProperty("tutor_group")
    private String commonTutorId;

    /**
     * With no JSON annotation this binds under the key "speedLimit". It is shown in km/h by
     * getSubTitle.
     */
    private int speedLimit;

    /**
     * progressivo utilizzato per individuare il percorso di riferimento
     */
    @JsonProperty("km_start")
    private long kmStart;

    /**
     * identificativo univoco della sequenza di tutor
     */
    @JsonProperty("seq_tutor")
    private String idSeqTutor;

    /**
     * Flag identificativo del tutor: se 1, indica se è il tutor è un'estremità del tratto di controllo delle velocità (quella più lontana dall'inizio del percorso).
     */
    @JsonProperty("tutor_end")
    private int tutorEnd;

    @JsonProperty("tutor_len")
    @Deprecated
    private float nextTutorDistance;

    @JsonProperty("id_tutor")
    private String idTutor;

    /**
     * There is no setter for commonTutorId, so Jackson fills it through the annotated field.
     */
    public String getCommonTutorId() {
        return commonTutorId;
    }

    /**
     * Always returns null, and the setter below discards its input, so a tutor never carries a POI
     * type id.
     */
    @Override
    @Deprecated
    public String getPOITypeId() {
        return null;
    }

    @Override
    @Deprecated
    public void setPOITypeId(String poiTypeId) {
    }

    public int getSpeedLimit() {
        return speedLimit;
    }

    public void setSpeedLimit(int speedLimit) {
        this.speedLimit = speedLimit;
    }

    public long getKmStart() {
        return kmStart;
    }

    public void setKmStart(long kmStart) {
        this.kmStart = kmStart;
    }

    public String getIdSeqTutor() {
        return idSeqTutor;
    }

    public void setIdSeqTutor(String idSeqTutor) {
        this.idSeqTutor = idSeqTutor;
    }

    public int getTutorEnd() {
        return tutorEnd;
    }

    public void setTutorEnd(int tutorEnd) {
        this.tutorEnd = tutorEnd;
    }

    public float getNextTutorDistance() {
        return nextTutorDistance;
    }

    public void setNextTutorDistance(float nextTutorDistance) {
        this.nextTutorDistance = nextTutorDistance;
    }

    @Override
    public String getTitle() {
        return POIDataHelper.capitalize("" + getDescription());
    }

    @Override
    public String getSubTitle() {
        // fromHtml turns the &agrave; entity into the accented letter before the text is shown.
        return Html.fromHtml("Velocit&agrave; massima " + getSpeedLimit() + " km/h").toString();
    }

}
