/*
 * Collects an old and a new login password and a UserGlobalId through setters only. With no
 * getters, the values cannot be read back through this class's methods.
 */
package com.quanorio.client.been.httpbeen;

public class ChangeLoginPassHttp {
    private String NewLoginPass;
    private String OldLoginPass;
    private String UserGlobalId;

    public void setNewLoginPass(String newLoginPass) {
        NewLoginPass = newLoginPass;
    }

    public void setOldLoginPass(String oldLoginPass) {
        OldLoginPass = oldLoginPass;
    }

    public void setUserGlobalId(String userGlobalId) {
        UserGlobalId = userGlobalId;
    }
}
