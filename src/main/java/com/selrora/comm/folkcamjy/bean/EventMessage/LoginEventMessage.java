package com.selrora.comm.folkcamjy.bean.EventMessage;

/**
 * Login state change; true after a login.
 */
public class LoginEventMessage {
    private boolean login;

    public LoginEventMessage(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
