/*
 * Holds the answer to the bound-check request: an int code, a message and a String result. Its
 * getters act on code 402. getCode posts a token-expired MessageEvent on the default EventBus each
 * time it is called, and getMsg returns the app's login-overdue string instead of the server's
 * message.
 */
package com.telnolix.smallappliances.function.devices.bean;

import com.telnolix.smallappliances.R;
import com.project.core.BaseApplication;
import com.project.core.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class CheckBoundResponse {
    private int code;
    private String msg;
    private String result;

    public int getCode() {
        if(code== Integer.parseInt("402")){
            EventBus.getDefault().post(MessageEvent.getInstance("token expired"));
        }
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        if(code== Integer.parseInt("402")){
            return BaseApplication.getInstance().getApplicationContext().getString(R.string.login_overdue);
        }
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Reads the fields directly, so logging this object posts no event and shows the raw msg.
     */
    @Override
    public String toString() {
        return "CheckBoundResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
