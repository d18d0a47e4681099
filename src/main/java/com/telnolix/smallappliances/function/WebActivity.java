package com.telnolix.smallappliances.function;

import com.telnolix.smallappliances.function.user.UserServicesActivity;

/**
 * The same in-app web page as UserServicesActivity, under its other name.
 */
public class WebActivity extends UserServicesActivity {
}
