/*
 * Serializable record of a person's name, phone, email and address strings, built either empty or
 * with all four values at once.
 */
package com.cyrevia.app.a;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * Fixed at 1, so Java serialization accepts stored forms of this class as matching while the
     * field set stays the same.
     */
    private static final long serialVersionUID = 1L;
    private String name;
    private String phone;
    private String email;
    private String address;

    public UserInfo() {
        super();
    }

    public UserInfo(String name, String phone, String email, String address) {
        super();
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
