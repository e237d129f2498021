/*
 * Stand-in for the Freshchat chat SDK's user (see Freshchat): it keeps what it is given.
 */
package com.freshchat.consumer.sdk;

public class FreshchatUser {
    private String firstName;
    private String lastName;
    private String phoneCountryCode;
    private String phone;

    public FreshchatUser setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public String getFirstName() {
        return firstName;
    }

    public FreshchatUser setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public String getLastName() {
        return lastName;
    }

    public FreshchatUser setPhone(String phoneCountryCode, String phone) {
        this.phoneCountryCode = phoneCountryCode;
        this.phone = phone;
        return this;
    }

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public String getPhone() {
        return phone;
    }
}
