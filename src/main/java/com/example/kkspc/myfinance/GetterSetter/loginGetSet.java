/*
 * Holds login-related string fields (label, value, nameWithId, st, userType). Each has a getter
 * and a setter that returns this, so calls chain. Values are stored as given, with no checks.
 */
package com.example.kkspc.myfinance.GetterSetter;

public class loginGetSet {
    String label;
    String value;
    String nameWithId;
    String st;
    String userType;

    public String getUserType() {
        return userType;
    }

    /**
     * userType is stored as free text, and no set of allowed values is enforced.
     */
    public loginGetSet setUserType(String userType) {
        this.userType = userType;
        return this;
    }


    public String getLabel() {
        return label;
    }

    public loginGetSet setLabel(String label) {
        this.label = label;
        return this;
    }

    public String getValue() {
        return value;
    }

    public loginGetSet setValue(String value) {
        this.value = value;
        return this;
    }

    public String getNameWithId() {
        return nameWithId;
    }

    public loginGetSet setNameWithId(String nameWithId) {
        this.nameWithId = nameWithId;
        return this;
    }

    public String getSt() {
        return st;
    }

    public loginGetSet setSt(String st) {
        this.st = st;
        return this;
    }
}
