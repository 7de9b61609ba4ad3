package com.calsalia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calsalia.Utils.SharedHelper;
import com.calsalia.backend.Backend;
import com.calsalia.backend.Store;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/**
 * Starts the backend stand-in once per JVM on a free port of this machine, points the app at it
 * through the calsalia.server setting, and gives every test a fresh store.
 */
public class BackendRule extends ExternalResource {

    private static Backend backend;
    private static boolean offline;

    @Override
    protected void before() {
        synchronized (BackendRule.class) {
            if (backend == null) {
                backend = Backend.start(0);
                System.setProperty("calsalia.server", backend.baseUrl());
            } else if (offline) {
                backend = Backend.start(backend.port());
                offline = false;
            }
        }
        backend.reset();
    }

    /**
     * Lets the answers of this test's last requests reach the main looper while its screens still
     * exist, so that none is left over to run in the next test.
     */
    @Override
    protected void after() {
        quiet();
    }

    /** Waits until the stand-in has had no request for 300 ms and its answers have reached the main looper. */
    public void quiet() {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() - backend.lastRequest() < 300 && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the steps while the stand-in holds every answer (each request waits for its lock), then
     * lets the answers reach the main looper. An answer that ends in an uncaught exception, which
     * on a device closes the app, fails the test.
     */
    public void holding(Runnable steps) {
        synchronized (backend) {
            steps.run();
        }
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Thread.sleep(300);
            quiet();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } finally {
            main.setUncaughtExceptionHandler(handler);
        }
        if (!crashes.isEmpty()) {
            throw new AssertionError("the app crashed", crashes.get(0));
        }
    }

    /** Stops the stand-in until the next test, so that requests fail as with no server. */
    public void offline() {
        synchronized (BackendRule.class) {
            backend.stop();
            offline = true;
        }
    }

    public Backend backend() {
        return backend;
    }

    /**
     * Signs the seed member with this phone in on the stand-in and keeps what LoginActivity keeps
     * after a login, for tests of jobs that start signed in. Returns the member's row.
     */
    public JsonObject signIn(String phone) {
        Store store = backend.store();
        JsonObject member = store.find("members", "phone", phone);
        SharedHelper prefs = new SharedHelper();
        prefs.putSharedIsLogin(true);
        prefs.putSharedUserId(Store.text(member, "id"));
        prefs.putSharedUserUuid(Store.text(member, "uniid"));
        prefs.putSharedUserName(Store.text(member, "nickname"));
        prefs.putSharedUserTel(phone);
        prefs.putSharedUserHead(Store.text(member, "headpic"));
        prefs.putSharedClean(Store.text(member, "cleanstatus"));
        prefs.putSharedVersion(Store.text(member, "verstatus"));
        prefs.putSharedLeftAmount(Store.text(member, "leftamount"));
        prefs.putSharedToken(store.signIn(member));
        return member;
    }

    /** Runs the main looper until the condition holds: RxJava answers on io threads, then posts to it. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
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
