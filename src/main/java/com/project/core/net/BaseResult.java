/*
 * Generic response wrapper with a code, a message and a payload. Success is decided only by the
 * code equal to "200". getMsg swaps in a localized login-expired string when the code is "402".
 * setData and getData both read and write the result field.
 */
package com.project.core.net;

import com.project.core.BaseApplication;
import com.project.core.R;

import java.io.Serializable;

public class BaseResult<T> implements Serializable {
    //错误码
    private String code;
    //成功状态
    private boolean success;
    //提示信息
    private String msg;

    /**
     * Throws NullPointerException when code is null, and toString calls this, so it throws too.
     */
    public boolean isSuccess() {
        //成功与失败判断
        return code.equals("200");
    }

    /**
     * 请求完成返回的数据
     */
    private T data;
    private T result;


    public T getResult() {
        return result;
    }

    public void setResult(T d) {
        this.result = d;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        //402表示登录过期
        if ("402".equals(code)){
            // Reads the string from the application singleton, so this works without passing in a
            // Context.
            return BaseApplication.getInstance().getApplicationContext().getString(R.string.login_overdue);
        }
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.result = data;
    }

    public T getData() {
        return result;
    }

    @Override
    public String toString() {
        return "BaseResult{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                ", success=" + isSuccess() +
                '}';
    }
}
