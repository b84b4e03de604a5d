/*
 * Holds one user's profile and account data as mutable fields with plain getters and setters.
 * Every string field starts as an empty string, so a string getter on a new object returns ""
 * rather than null until a setter stores something else. Both flags start false and the interest
 * id list starts null. Setters store the given value as is, including null, and setInterestIds
 * keeps the caller's list rather than a copy.
 */
package com.quavivio.v2.almerex.data.model;

import java.util.ArrayList;

/**
 * <p>
 * This model class stores the user's data.
 */
public class UserModel {
    /**
     * The empty-string defaults let a string getter be checked with isEmpty() without a null
     * check, but only until a setter is given null.
     */
    private String userId = "";
    private String email = "";
    private String firstName = "";
    private String lastName = "";
    private String secretToken = "";
    private String source = "";
    private String description = "";
    private String profileImageUrl = "";
    /**
     * Both boolean flags default to false and have no logic beyond their getter and setter.
     */
    private boolean forceResetPassword;
    private String providerId = "";
    /**
     * profileImageString and coverImageString are kept separately from profileImageUrl, and this
     * class does not link the three.
     */
    private String profileImageString = "";
    private String coverImageString = "";
    private String phoneNumber = "";
    private String birthDate = "";
    private String country = "";
    private String nationality = "";
    private String softixCustomerId = "";
    /**
     * Held as a string rather than a boolean, with "" as its unset value.
     */
    private String userVerified = "";
    private String countryCode = "";
    private String softixLoginToken = "";
    private boolean newUser;
    /**
     * The only field with neither an initializer nor a lowercase name, so getInterestIds returns
     * null until setInterestIds is called. The getter returns the stored list itself, so changes
     * made through it show in this object.
     */
    private ArrayList<String> InterestIds;

    public String getBirthDate() {
        return birthDate;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCoverImageString() {
        return coverImageString;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public ArrayList<String> getInterestIds() {
        return InterestIds;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProfileImageString() {
        return profileImageString;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getSecretToken() {
        return secretToken;
    }

    public String getSoftixCustomerId() {
        return softixCustomerId;
    }

    public String getSoftixLoginToken() {
        return softixLoginToken;
    }

    public String getSource() {
        return source;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserVerified() {
        return userVerified;
    }

    /**
     * Boolean getters use the is prefix and return false unless a setter changed them.
     */
    public boolean isForceResetPassword() {
        return forceResetPassword;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCoverImageString(String coverImageString) {
        this.coverImageString = coverImageString;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setForceResetPassword(boolean forceResetPassword) {
        this.forceResetPassword = forceResetPassword;
    }

    /**
     * The assignment needs no "this." because the field name InterestIds differs in case from the
     * parameter interestIds; the list is kept by reference.
     */
    public void setInterestIds(ArrayList<String> interestIds) {
        InterestIds = interestIds;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProfileImageString(String profileImageString) {
        this.profileImageString = profileImageString;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setSecretToken(String secretToken) {
        this.secretToken = secretToken;
    }

    public void setSoftixCustomerId(String softixCustomerId) {
        this.softixCustomerId = softixCustomerId;
    }

    public void setSoftixLoginToken(String softixLoginToken) {
        this.softixLoginToken = softixLoginToken;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserVerified(String userVerified) {
        this.userVerified = userVerified;
    }
}
