/*
 * Holds one QualityConfig, parsed with Gson from a JSON asset whose top-level object is keyed by
 * level name. readQualityFile must run before getConfig returns anything. Each call clears the
 * stored config first, so a failed read never leaves an older level in place.
 */
package com.telnolix.smallappliances.baidu.face.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telnolix.smallappliances.baidu.face.model.QualityConfig;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the face quality limits for a level (0 normal, 1 loose, 2 strict) from the asset
 * quality_config.json.
 */
public class QualityConfigManager {
    private static final String ASSET = "quality_config.json";
    /**
     * The level number indexes this array. For example, qualityLevel 2 selects the key "strict".
     */
    private static final String[] LEVELS = {"normal", "loose", "strict"};
    private static final QualityConfigManager INSTANCE = new QualityConfigManager();
    private QualityConfig config;

    public static QualityConfigManager getInstance() {
        return INSTANCE;
    }

    /** Leaves the config null when the asset or the level cannot be read. */
    public void readQualityFile(Context context, int qualityLevel) {
        config = null;
        // Levels outside 0 to 2 return before the asset is opened, leaving config null.
        if (qualityLevel < 0 || qualityLevel >= LEVELS.length) {
            return;
        }
        try (Reader reader = new InputStreamReader(context.getAssets().open(ASSET), StandardCharsets.UTF_8)) {
            JsonObject levels = new Gson().fromJson(reader, JsonObject.class);
            // A missing file body or level key also leaves config null.
            if (levels != null && levels.has(LEVELS[qualityLevel])) {
                config = new Gson().fromJson(levels.get(LEVELS[qualityLevel]), QualityConfig.class);
            }
        } catch (Exception e) {
            // Any I/O or parse error, including a value that does not fit a field's type, lands
            // here.
            config = null;
        }
    }

    public QualityConfig getConfig() {
        return config;
    }
}
