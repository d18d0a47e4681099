/*
 * Models a server answer carrying one recorded device operation: String code and msg, plus a
 * RecordData result with fourteen String fields covering device, user, times, gear, action,
 * position and content. parse is the entry point. RecordData has only getters, so its values come
 * from Gson, which fills fields by their names. Declaring the result field after the methods does
 * not change how Gson reads it.
 */
package com.telnolix.smallappliances.function.devices.bean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class UploadRecord {
    private String code;
    private String msg;

    /** The addDeviceLog answer, or null when the body is empty or not JSON. */
    public static UploadRecord parse(String response) {
        try {
            return new Gson().fromJson(response, UploadRecord.class);
        } catch (JsonSyntaxException e) {
            // A null return here means callers must check the result before reading code, msg or
            // result.
            return null;
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * RecordData is package-private, so code outside this package cannot name the returned type.
     */
    public RecordData getResult() {
        return result;
    }

    public void setResult(RecordData result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "UploadRecord{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * Filled by Gson under the key result; it stays null when the answer has no result.
     */
    private RecordData result;

    /**
     * Non-static and package-private, with no setters, so outside UploadRecord its fields get
     * values only through reflection such as Gson's.
     */
    class RecordData{
        private String id;
        private String deviceType;
        private String deviceId;
        private String userId;
        private String consumCode;
        private String dotime;
        private String startTime;
        private String startGear;
        private String doAction;
        private String doType;
        private String doPosition;
        private String endTime;
        private String createTime;
        private String content;

        public String getId() {
            return id;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * The getter name differs from the field; Gson matches the JSON key to the field name
         * consumCode, not to this method.
         */
        public String getConsum_code() {
            return consumCode;
        }

        public String getDotime() {
            return dotime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStartGear() {
            return startGear;
        }

        public String getDoAction() {
            return doAction;
        }

        public String getDoType() {
            return doType;
        }

        public String getDoPosition() {
            return doPosition;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }



        /**
         * Unlike the outer toString, this prints every one of the fourteen fields, each in single
         * quotes.
         */
        @Override
        public String toString() {
            return "RecordData{" +
                    "id='" + id + '\'' +
                    ", deviceType='" + deviceType + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    ", userId='" + userId + '\'' +
                    ", consumCode='" + consumCode + '\'' +
                    ", dotime='" + dotime + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", startGear='" + startGear + '\'' +
                    ", doAction='" + doAction + '\'' +
                    ", doType='" + doType + '\'' +
                    ", doPosition='" + doPosition + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }

}
