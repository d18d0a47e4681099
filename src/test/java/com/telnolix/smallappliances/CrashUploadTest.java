package com.telnolix.smallappliances;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.project.core.config.AppConstant;
import com.project.core.util.FileUtil;
import com.project.core.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** J2: a crash written by CrashHandler is uploaded at the next start, and its .txt file removed. */
@RunWith(RobolectricTestRunner.class)
public class CrashUploadTest extends ServerTestSupport {

    @Test
    public void crashFileGoesUpAtTheNextStart() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        // The first start only marks the first run done.
        assertFalse((Boolean) SPUtils.get(app, AppConstant.FIRST_USE, true));

        File crash = CrashHandler.getInstance().saveCrashFile(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(crash.getParentFile().getPath().equals(new File(FileUtil.getCrashPath()).getPath()));
        byte[] written = Files.readAllBytes(crash.toPath());
        assertTrue(new String(written, StandardCharsets.UTF_8).contains("IllegalStateException: boom"));

        app.onCreate();
        waitUntil(() -> !crash.exists());
        assertArrayEquals(written, server.backend.files.get("crash/" + crash.getName()));
    }
}
