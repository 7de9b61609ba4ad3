/*
 * Runs the launcher, the guide and the home screen under BackendRule, and reads the activities
 * each one starts from the Robolectric shadows. No test here signs a member in, so the screens run
 * logged out and with no stored version. The district test also waits on HomeActivity's background
 * import into DatabaseManager.
 */
package com.calsalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.calsalia.account.LoginActivity;
import com.calsalia.data.DatabaseManager;
import com.calsalia.find.FindFragment;
import com.calsalia.home.HomeFragment;
import com.calsalia.Utils.SharedHelper;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start without a server, the guide, and the home shell with its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void withoutServerTheLauncherRoutesByTheStoredVersion() {
        // With the backend stopped the version request fails, and with no stored version the
        // launcher still opens the guide.
        server.offline();
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The route is decided after the request returns on the main looper, so waitUntil keeps
        // idling it until an intent is queued.
        BackendRule.waitUntil("the next screen", () -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals(SplashActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGuidesLastPageLeadsHome() {
        SplashActivity guide = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.splash_viewPager);
        int last = pager.getAdapter().getCount() - 1;
        // The guide has exactly two pages, so last is 1.
        assertEquals(2, last + 1);
        pager.setCurrentItem(last, false);
        pager.getChildAt(last).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // Leaving the guide stores 1.6.2, the same version StartTest gets from the server.
        assertEquals("1.6.2", new SharedHelper().getVersion());
    }

    @Test
    public void homeOpensOnTheHomeTabAndImportsTheDistrictsOnce() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout) instanceof HomeFragment);
        // The import runs off the main thread; five provinces mark it done.
        BackendRule.waitUntil("the district import", () -> DatabaseManager.getInstance().getProvinces().size() == 5);
        DatabaseManager districts = DatabaseManager.getInstance();
        // Index 2 relies on the imported order, which puts 浙江省 third.
        com.calsalia.entity.City zhejiang = districts.getProvinces().get(2);
        assertEquals("浙江省", zhejiang.getName());
        java.util.List<com.calsalia.entity.City> cities = districts.getCities(Integer.parseInt(zhejiang.getId()));
        assertEquals("[杭州市, 宁波市]", cities.toString());
        assertEquals("[西湖区, 上城区]", districts.getDistrict(Integer.parseInt(cities.get(0).getId())).toString());
        assertEquals("浙江省", districts.getProvinceName(zhejiang.getId()));
        // A second HomeActivity must run its import check to the end and still leave five
        // provinces, so the rows are not added twice.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BackendRule.waitUntil("the second import check", () -> again.asyncTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertEquals(5, DatabaseManager.getInstance().getProvinces().size());
    }

    @Test
    public void loggedOutTheOrdersAndWalletTabsOpenLogin() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlphaTabsIndicator tabs = home.findViewById(R.id.alphaIndicator);
        for (int tab : new int[]{1, 3}) {
            tabs.setTabCurrenItem(tab);
            // getNextStartedActivity consumes the intent, so each tab's check reads only its own
            // start.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }
        tabs.setTabCurrenItem(2);
        // Idling lets the fragment transaction for tab 2 finish before the test checks that
        // FindFragment is shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FindFragment && f.isVisible()));
    }

    @Test
    public void theFirstBackAsksForASecond() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // true means the key was consumed: the first press only shows the toast, and the activity
        // keeps running.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!home.isFinishing());
    }
}
