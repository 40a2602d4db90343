/*
 * Event carrying one boolean outcome, false with the empty constructor; what true or false
 * triggers is left to the receiver.
 */
package com.selrora.comm.folkcamjy.bean.EventMessage;

public class PayPwdEventMessage {

    private boolean pwdResult;//是否成功输入密码跳转添加银行卡界面，是的话就执行finish关闭当前这个界面


    public PayPwdEventMessage(boolean pwdResult) {
        this.pwdResult = pwdResult;
    }


    public PayPwdEventMessage() {
    }

    public boolean isPwdResult() {
        return pwdResult;
    }

    public void setPwdResult(boolean pwdResult) {
        this.pwdResult = pwdResult;
    }
}
