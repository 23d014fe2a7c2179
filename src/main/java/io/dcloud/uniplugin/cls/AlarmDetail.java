/*
 * Holds one alarm for the alarm screen. The JSON fills it by field name, and the screen reads it
 * only through the getters, since there are no setters.
 */
package io.dcloud.uniplugin.cls;

/**
 * One alarm as Gson reads it from the JSON given to gotoAlarmDetail. The JSON keys are the field
 * names.
 */
public class AlarmDetail {
    /**
     * Latitude and longitude in degrees, used as the map centre and the marker position. A key
     * absent from the JSON leaves 0.
     */
    private double lat;
    private double lng;
    private String stationName;
    private String serialNo;
    private String model;
    private String alarmType;
    private String levelWord;
    private String state;
    /**
     * Kept as text and shown as given, with no time parsing.
     */
    private String utc;
    /**
     * Reason and solution may be empty strings; the screen then shows "--" in their place.
     */
    private String reason;
    private String solution;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getStationName() {
        return stationName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getModel() {
        return model;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public String getLevelWord() {
        return levelWord;
    }

    public String getState() {
        return state;
    }

    public String getUtc() {
        return utc;
    }

    public String getReason() {
        return reason;
    }

    public String getSolution() {
        return solution;
    }
}
