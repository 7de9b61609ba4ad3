package com.calsalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void manifestApplicationAndThemeAreInForce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertEquals(app.getApplicationContext(), MyApplication.getAppContext());
        assertEquals("calsalia_homestays", MyApplication.GAODE_TABLE_ID);
        assertEquals(R.style.AppTheme, app.getApplicationInfo().theme);
        ActivityInfo start = app.getPackageManager().getActivityInfo(
                new android.content.ComponentName(app, StartActivity.class), PackageManager.GET_META_DATA);
        assertEquals(StartActivity.class.getName(), start.name);
    }
}
