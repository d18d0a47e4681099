package com.telnolix.smallappliances;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.project.core.config.AppConstant;
import com.project.core.util.FileUtil;
import com.project.core.util.SPUtils;
import com.project.core.util.WriteLogUtil;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A crash written by CrashHandler is uploaded at the next start, and its .txt file removed. */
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

        // a file without an ending goes up too, and stays
        File bare = new File(FileUtil.getCrashPath(), "crashlog");
        Files.write(bare.toPath(), "boom".getBytes(StandardCharsets.UTF_8));

        // Calling onCreate by hand stands in for the next start, because Robolectric already ran
        // it once before the test.
        app.onCreate();
        // Waits for the crash file to disappear before reading what the backend stored.
        waitUntil(() -> !crash.exists());
        // Uploads are stored under "crash/" followed by the file's own name.
        assertArrayEquals(written, server.backend.files.get("crash/" + crash.getName()));
        assertArrayEquals("boom".getBytes(StandardCharsets.UTF_8), server.backend.files.get("crash/crashlog"));
        // The file without an ending is uploaded but kept, so the test deletes it itself.
        assertTrue(bare.exists());
        bare.delete();
    }

    @Test
    public void dailyLogsOlderThanAWeekArePruned() throws Exception {
        File logs = new File(Environment.getExternalStorageDirectory(), AppConstant.FileName + "/Log");
        logs.mkdirs();
        File old = new File(logs, "Data2026-01-01.txt");
        File recent = new File(logs, "Data2026-01-09.txt");
        Files.write(old.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        Files.write(recent.toPath(), "recent".getBytes(StandardCharsets.UTF_8));
        // Backdates by 8 × 24 × 60 × 60 × 1000 = 691,200,000 ms, one day past a week; the other
        // file keeps its current modification time.
        assertTrue(old.setLastModified(System.currentTimeMillis() - 8 * 24 * 60 * 60 * 1000L));
        // Only the backdated file is over a week old, so it alone is expected to go.
        WriteLogUtil.getInstance().clearLog();
        assertFalse(old.exists());
        assertTrue(recent.exists());
    }
}
