package com.project.core.net;

import java.util.Map;

/**
 * What the app hands the network layer: its base URL, headers and public parameters.
 */
public abstract class AbstractConfig {
    public abstract String getBaseUrl();

    public abstract Map<String, String> getHeaders();

    public abstract Map<String, String> getGetRequestParameter();

    public abstract Map<String, String> getPostRequestParameter();
}
