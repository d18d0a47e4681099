// Stand-in for the backend's file store: the seed's pictures, welcome video, app package and
// firmware are made on request (plain placeholders: pictures are one solid colour per name).
package com.telnolix.stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

final class SeedFiles {
    private SeedFiles() {
    }

    /** The bytes of a seed file, or null when the name is not one. */
    static byte[] make(String name) {
        if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((name.hashCode() & 0xFFFF) / 65535f, 0.5f, 0.9f));
            g.fillRect(0, 0, 320, 180);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        }
        if (name.endsWith(".mp4") || name.endsWith(".apk") || name.endsWith(".bin")) {
            // A fixed pattern whose length and bytes depend on the name only.
            byte[] bytes = new byte[name.endsWith(".bin") ? 5000 : 64 * 1024];
            byte[] seed = name.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (seed[i % seed.length] * 31 + i);
            }
            return bytes;
        }
        return null;
    }
}
