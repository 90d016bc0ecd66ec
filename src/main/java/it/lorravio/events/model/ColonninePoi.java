/*
 * Point-of-interest record read from JSON whose keys are capitalised, underscore-separated names
 * such as Operator_ID or Total_Connectors; each @JsonProperty pins one key to one field, and
 * unknown keys are skipped. Every value, including counts and flags, is held as a raw String, so
 * no parsing or validation happens here. The POI overrides use Name alone for both identity and
 * title, under the type tag "outlets".
 */
package it.lorravio.events.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import it.openreply.qmaplibrary.net.model.abstracts.POI;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ColonninePoi extends POI {
    /**
     * Name drives getComplexId and getTitle, so it acts as this record's identity as well as its
     * label.
     */
    @JsonProperty(value = "Name")
    private String Name;

    @JsonProperty(value = "Operator_ID")
    private String OperatorID;

    @JsonProperty(value = "Service_Provider")
    private String ServiceProvider;

    @JsonProperty(value = "Owner")
    private String Owner;

    /**
     * Street through Country make up the address; they are stored separately and never joined
     * here.
     */
    @JsonProperty(value = "Street")
    private String Street;

    @JsonProperty(value = "Number")
    private String Number;

    @JsonProperty(value = "City")
    private String City;

    @JsonProperty(value = "District")
    private String District;

    @JsonProperty(value = "Zip")
    private String Zip;

    @JsonProperty(value = "State")
    private String State;

    @JsonProperty(value = "Country")
    private String Country;

    /**
     * Count-like keys such as this one arrive as Strings, so a caller wanting a number must parse
     * it and handle blank or non-numeric text itself.
     */
    @JsonProperty(value = "Parking_Space_no")
    private String ParkingSpaceNo;

    @JsonProperty(value = "Pub_Pri")
    private String PubPri;

    @JsonProperty(value = "Vehicle")
    private String Vehicle;

    @JsonProperty(value = "Opening_hrs")
    private String OpeningHrs;

    /**
     * A String, not a boolean: whatever token the feed uses is passed through unchanged.
     */
    @JsonProperty(value = "Is_Open_24H")
    private String IsOpen24H;

    @JsonProperty(value = "Parking_charges")
    private String ParkingCharges;

    @JsonProperty(value = "Notes")
    private String Notes;

    @JsonProperty(value = "Total_Connectors")
    private String TotalConnectors;

    public String getName() {
        return Name;
    }

    /**
     * The capitalised field names differ in case from the lower-case parameters, so the setters
     * assign without this. and still hit the field.
     */
    public void setName(String name) {
        Name = name;
    }

    public String getOperatorID() {
        return OperatorID;
    }

    public void setOperatorID(String operatorID) {
        OperatorID = operatorID;
    }

    public String getServiceProvider() {
        return ServiceProvider;
    }

    public void setServiceProvider(String serviceProvider) {
        ServiceProvider = serviceProvider;
    }

    public String getOwner() {
        return Owner;
    }

    public void setOwner(String owner) {
        Owner = owner;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getZip() {
        return Zip;
    }

    public void setZip(String zip) {
        Zip = zip;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getParkingSpaceNo() {
        return ParkingSpaceNo;
    }

    public void setParkingSpaceNo(String parkingSpaceNo) {
        ParkingSpaceNo = parkingSpaceNo;
    }

    public String getPubPri() {
        return PubPri;
    }

    public void setPubPri(String pubPri) {
        PubPri = pubPri;
    }

    public String getVehicle() {
        return Vehicle;
    }

    public void setVehicle(String vehicle) {
        Vehicle = vehicle;
    }

    public String getOpeningHrs() {
        return OpeningHrs;
    }

    public void setOpeningHrs(String openingHrs) {
        OpeningHrs = openingHrs;
    }

    public String getIsOpen24H() {
        return IsOpen24H;
    }

    public void setIsOpen24H(String isOpen24H) {
        IsOpen24H = isOpen24H;
    }

    public String getParkingCharges() {
        return ParkingCharges;
    }

    public void setParkingCharges(String parkingCharges) {
        ParkingCharges = parkingCharges;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getTotalConnectors() {
        return TotalConnectors;
    }

    public void setTotalConnectors(String totalConnectors) {
        TotalConnectors = totalConnectors;
    }

    /**
     * Built from Name, not the inherited id: Name "X" gives "outletsX"; two records sharing a Name
     * share this id, and a missing Name gives "outletsnull".
     */
    @Override
    public String getComplexId() {
        return "outlets" + getName();
    }

    @Override
    public String getType() {
        return "outlets";
    }

    /**
     * Returns Name unchanged, so a record without Name has a null title.
     */
    @Override
    public String getTitle() {
        return getName();
    }

    /**
     * Always empty rather than null.
     */
    @Override
    public String getSubTitle() {
        return "";
    }
}
