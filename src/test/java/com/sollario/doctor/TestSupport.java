package com.sollario.doctor;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.DoctorServer;

/**
 * Shared by the tests: the backend stand-in, started once per test JVM with the app pointed at it,
 * and a wait for work the app does on its worker threads.
 */
public final class TestSupport {
    private static DoctorServer server;

    private TestSupport() {
    }

    /**
     * Starts the server once per JVM; later calls return the same server and leave the property as
     * set.
     */
    public static synchronized DoctorServer server() throws Exception {
        if (server == null) {
            server = DoctorServer.start(0);
            System.setProperty("doctor.server.url", server.url());
        }
        return server;
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock deadline, because idling the main looper does not advance real time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Work from worker threads reaches the screen through the main looper; idling runs it.
            // The sleep gives those threads time.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
