package com.ixmebex.netreader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ixmebex.netreader.http.retrofitfactory.RetrofitFactory;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the book web API stand-in from stubs/, reached the way the app reaches
 * the real one (the JVM's proxy properties), and waiting for work that other threads hand to the
 * main looper.
 */
public final class TestSupport {
    private static Process server;

    private TestSupport() {
    }

    /** Starts stubs/book_server.py once for the whole run and points the app's host names at it. */
    public static synchronized void useBookServer() throws Exception {
        if (server == null) {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            server = new ProcessBuilder("python3", new File("stubs/book_server.py").getAbsolutePath(), String.valueOf(port))
                    .redirectErrorStream(true).redirectOutput(new File("target/book_server.log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            waitForPort(port);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
        }
    }

    /**
     * Runs the action with the book server out of reach: the proxy points at a closed port, and
     * the app builds its HTTP client afresh on the way in and out, so no open connection is reused.
     */
    public static void offline(Runnable action) throws Exception {
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
        Field retrofit = RetrofitFactory.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
        try {
            action.run();
        } finally {
            System.setProperty("http.proxyPort", port);
            retrofit.set(null, null);
        }
    }

    private static void waitForPort(int port) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("book server did not start");
    }

    /**
     * A tap, then the main looper idled: ButterKnife's click debounce switches itself back on
     * through the main looper, and a tap left pending blocks every later tap, in later tests too.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
