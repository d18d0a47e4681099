/*
 * Formats a count of seconds as clock text and returns the current time in seconds. resultToSec
 * always gives hours, minutes and seconds, while changSecToTime drops the hour field below one
 * hour. Both split the seconds the same way and pad any field below 10 with a leading zero; hours
 * of 100 or more print all their digits. getTimeStamp does not depend on the other two.
 */
package com.telnolix.smallappliances.function.devices.utils;

import java.util.Date;

public class TimeUtils {

    /**
     * Examples: 3725 gives "01:02:05", 75 gives "00:01:15", 7 gives "00:00:07" and 36000 gives
     * "10:00:00". The input is expected to be zero or more.
     */
    public static String resultToSec(int sec){
        if(sec>=3600){
            int hour = sec/3600;
            // minute and second are the remainders, the same as sec % 3600 / 60 and sec % 60.
            int minute = (sec-hour*3600)/60;
            int second = (sec-hour*3600)-(minute*60);
            // Each ">9" test decides whether that field gets a leading "0", so every combination
            // of one- and two-digit fields has its own return.
            if(hour>9){
                if(minute>9){
                    if(second>9){
                        return String.valueOf(hour)+":"+String.valueOf(minute)+":"+String.valueOf(second);
                    }else {
                        return String.valueOf(hour)+":"+String.valueOf(minute)+":"+"0"+String.valueOf(second);
                    }
                }else {
                    if(second>9){
                        return String.valueOf(hour)+":"+"0"+String.valueOf(minute)+":"+String.valueOf(second);
                    }else {
                        return String.valueOf(hour)+":"+"0"+String.valueOf(minute)+":"+"0"+String.valueOf(second);
                    }
                }
            }else {
                if(minute>9){
                    if(second>9){
                        return "0"+String.valueOf(hour)+":"+String.valueOf(minute)+":"+String.valueOf(second);
                    }else {
                        return "0"+String.valueOf(hour)+":"+String.valueOf(minute)+":"+"0"+String.valueOf(second);
                    }
                }else {
                    if(second>9){
                        return "0"+String.valueOf(hour)+":"+"0"+String.valueOf(minute)+":"+String.valueOf(second);
                    }else {
                        return "0"+String.valueOf(hour)+":"+"0"+String.valueOf(minute)+":"+"0"+String.valueOf(second);
                    }
                }

            }
        }else if(sec> 59){
            // From 60 to 3599 seconds the hour field is a fixed "00", e.g. 600 gives "00:10:00".
            int minute = sec/60;
            int second = sec-minute*60;
            if(minute>9){
                if(second>9){
                    return "00"+":"+String.valueOf(minute)+":"+String.valueOf(second);
                }else {
                    return "00"+":"+String.valueOf(minute)+":"+"0"+String.valueOf(second);
                }
            }else {
                if(second>9){
                    return "00"+":"+"0"+String.valueOf(minute)+":"+String.valueOf(second);
                }else {
                    return "00"+":"+"0"+String.valueOf(minute)+":"+"0"+String.valueOf(second);
                }
            }
        }else {
            // Below 60 seconds both the hour and minute fields are fixed.
            if(sec>9){
                return "00:00:"+String.valueOf(sec);
            }else {
                return "00:00:"+"0"+String.valueOf(sec);
            }
        }
    }



    /**
     * Examples: 3599 gives "59:59", 3600 gives "01:00:00", 75 gives "01:15" and 7 gives "00:07".
     * The output gains a field at 3600 seconds, so the text grows from five characters to eight.
     */
    public static String changSecToTime(int sec){
        if(sec>=3600){
            int hour = sec/3600;
            int minute = (sec-hour*3600)/60;
            int second = (sec-hour*3600)-(minute*60);
            if(hour>9){
                if(minute>9){
                    if(second>9){
                        return String.valueOf(hour)+":"+String.valueOf(minute)+":"+String.valueOf(second);
                    }else {
                        return String.valueOf(hour)+":"+String.valueOf(minute)+":"+"0"+String.valueOf(second);
                    }
                }else {
                    if(second>9){
                        return String.valueOf(hour)+":"+"0"+String.valueOf(minute)+":"+String.valueOf(second);
                    }else {
                        return String.valueOf(hour)+":"+"0"+String.valueOf(minute)+":"+"0"+String.valueOf(second);
                    }
                }
            }else {
                if(minute>9){
                    if(second>9){
                        return "0"+String.valueOf(hour)+":"+String.valueOf(minute)+":"+String.valueOf(second);
                    }else {
                        return "0"+String.valueOf(hour)+":"+String.valueOf(minute)+":"+"0"+String.valueOf(second);
                    }
                }else {
                    if(second>9){
                        return "0"+String.valueOf(hour)+":"+"0"+String.valueOf(minute)+":"+String.valueOf(second);
                    }else {
                        return "0"+String.valueOf(hour)+":"+"0"+String.valueOf(minute)+":"+"0"+String.valueOf(second);
                    }
                }

            }
        }else if(sec> 59){
            // Below one hour only minutes and seconds are shown, with minutes padded, e.g. 540
            // gives "09:00".
            int minute = sec/60;
            int second = sec-minute*60;
            if(minute>9){
                if(second>9){
                    return String.valueOf(minute)+":"+String.valueOf(second);
                }else {
                    return String.valueOf(minute)+":"+"0"+String.valueOf(second);
                }
            }else {
                if(second>9){
                    return "0"+String.valueOf(minute)+":"+String.valueOf(second);
                }else {
                    return "0"+String.valueOf(minute)+":"+"0"+String.valueOf(second);
                }
            }
        }else {
            // Below one minute the minute field is a fixed "00".
            if(sec>9){
                return "00:"+String.valueOf(sec);
            }else {
                return "00:"+"0"+String.valueOf(sec);
            }
        }
    }

    public static String getTimeStamp() {
        // Integer division truncates the milliseconds, e.g. 1234999 ms gives "1234".
        long time = new Date().getTime() / 1000;
        return time + "";
    }

}
