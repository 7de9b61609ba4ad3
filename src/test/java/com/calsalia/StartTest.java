/*
 * Starts StartActivity against BackendRule's backend and checks which screen it opens from the
 * answer. launch peeks at the first started intent without consuming it, so a test can read both
 * its class and its extras.
 */
package com.calsalia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calsalia.Utils.SharedHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher asks the server for its version and routes to the ad, the guide or home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public BackendRule server = new BackendRule();

    private Intent launch() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        BackendRule.waitUntil("the next screen", () -> shadowOf(start).peekNextStartedActivity() != null);
        return shadowOf(start).peekNextStartedActivity();
    }

    @Test
    public void firstRunOpensTheGuideAndKeepsTheServerVersion() {
        assertEquals(SplashActivity.class.getName(), launch().getComponent().getClassName());
        // The server's version is kept as the http version even though no version of the user's
        // own is stored yet.
        assertEquals("1.6.2", new SharedHelper().getHttpVersion());
    }

    @Test
    public void sameVersionOpensHome() {
        new SharedHelper().putVersion("1.6.2");
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void adImageOpensTheAdScreen() {
        String image = server.backend().baseUrl() + "img/ad.png";
        // Set in the store's settings before launch, so the answer the launcher receives carries
        // the ad image.
        server.backend().store().settings().addProperty("adimage", image);
        Intent next = launch();
        assertEquals(AdvertisingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(image, next.getStringExtra("image"));
    }
}
