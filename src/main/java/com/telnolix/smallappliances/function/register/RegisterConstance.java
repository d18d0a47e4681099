/*
 * Bundle keys and sex codes shared by the three registration screens.
 */
package com.telnolix.smallappliances.function.register;

public class RegisterConstance {
    public final static String REGISTERNAME = "registername";
    public final static String SEX="sex";
    public final static int GIRL = 0;  //女
    public final static int BOY = 1;
}
