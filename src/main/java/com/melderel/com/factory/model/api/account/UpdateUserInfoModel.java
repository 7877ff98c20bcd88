/*
 * Request body for a profile update, built either with a photo alone or with the body
 * measurements. The name and address fields are filled through setters. It has no getters, so the
 * fields are read only by serialisation.
 */
package com.melderel.com.factory.model.api.account;

/**
 * Body of the profile update: only the fields that are set are sent (Gson leaves nulls out).
 */
public class UpdateUserInfoModel {
    /**
     * Boxed types let an unset value stay null instead of 0.
     */
    private Integer gender;
    private Double height;
    private Double weight;
    private Long birthday;
    private String photo;
    private String firstName;
    private String lastName;
    private String weightUnit;
    private String postCode;
    private String streetAddress;
    private String userCity;
    private String country;

    /**
     * Used when only the setter fields are sent.
     */
    public UpdateUserInfoModel() {
    }

    public UpdateUserInfoModel(String photo) {
        this.photo = photo;
    }

    public UpdateUserInfoModel(Integer gender, Double height, Double weight, Long birthday) {
        this.gender = gender;
        this.height = height;
        this.weight = weight;
        this.birthday = birthday;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
