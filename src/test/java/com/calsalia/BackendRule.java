package com.calsalia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calsalia.backend.Backend;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/**
 * Starts the backend stand-in once per JVM on a free port of this machine, points the app at it
 * through the calsalia.server setting, and gives every test a fresh store.
 */
public class BackendRule extends ExternalResource {

    private static Backend backend;

    @Override
    protected void before() {
        synchronized (BackendRule.class) {
            if (backend == null) {
                backend = Backend.start(0);
                System.setProperty("calsalia.server", backend.baseUrl());
            }
        }
        backend.reset();
    }

    public Backend backend() {
        return backend;
    }

    /** Runs the main looper until the condition holds: RxJava answers on io threads, then posts to it. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
