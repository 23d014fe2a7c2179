/*
 * Carries one chosen place as a plain bean filled through its setters. Being Serializable lets it
 * travel in an Intent extra to the module, which hands it to the JS callback as a JSON object with
 * one key per field, such as name, address, lng, city and town.
 */
package io.dcloud.uniplugin.cls;

import java.io.Serializable;

/**
 * One place picked on the location screen. It travels back in the "placeDtl" extra and reaches JS
 * as JSON, one key a field.
 */
public class PlaceDetail implements Serializable {
    /**
     * Display name of the place; after a row is tapped, the search field shows this text.
     */
    private String name;
    private String address;
    /**
     * Coordinates in degrees, 0 until set. Every String field stays null until its setter runs,
     * and a null field is what the JSON carries for that key.
     */
    private double lat;
    private double lng;
    private String countryName;
    private String province;
    private String city;
    private String district;
    private String town;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }
}
