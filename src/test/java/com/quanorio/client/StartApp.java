/*
 * A runnable entry point rather than a check, since it asserts nothing. It starts the stub server
 * itself because it uses no AppRule, follows the launcher chain, and draws the final window into a
 * PNG. NATIVE graphics mode makes the Canvas drawing produce real pixels.
 */
package com.quanorio.client;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import stubserver.StubServer;

/**
 * The README's start command: Robolectric, as the app's host, launches the manifest's launcher
 * activity against the stub API server, lets the start chain run (through the guide on a first
 * launch), and saves a picture of the screen it reaches (system property start.picture, default
 * target/start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start(Integer.getInteger("quanorio.port", StubServer.DEFAULT_PORT));
        try {
            Activity screen = Launcher.follow(Launcher.launch());
            // Finding pager_start on the reached screen is taken to mean the chain stopped at the
            // guide.
            if (screen.findViewById(R.id.pager_start) != null) {
                // A first launch stops at the guide; a user swipes through it and taps its button.
                screen = Launcher.passGuide(screen);
            }
            View root = screen.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size. A window that was never laid out
            // has width 0, and createBitmap throws for that.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            String path = System.getProperty("start.picture", "target/start-screen.png");
            try (OutputStream out = new FileOutputStream(path)) {
                // The quality of 100 has no effect for PNG, which is lossless.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[start] reached " + screen.getClass().getName() + ", picture: " + path);
        } finally {
            // The server is stopped even when a step throws, so a later run can take the port
            // again.
            StubServer.stop();
        }
    }
}
