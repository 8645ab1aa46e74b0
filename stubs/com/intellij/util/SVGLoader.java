// Stand-in for the host IDE's platform API: loads images from local URLs; it reads no network address.
package com.intellij.util;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public final class SVGLoader {
    private SVGLoader() {
    }

    public static Image load(URL url, float scale) throws IOException {
        String protocol = url.getProtocol();
        if (!"file".equals(protocol) && !"jar".equals(protocol)) {
            throw new IOException("Only local images are loaded: " + url);
        }
        Image image = ImageIO.read(url);
        if (image == null) {
            throw new IOException("Unreadable image: " + url);
        }
        if (scale == 1.0F) {
            return image;
        }
        return image.getScaledInstance(Math.round(image.getWidth(null) * scale), Math.round(image.getHeight(null) * scale), Image.SCALE_SMOOTH);
    }
}
