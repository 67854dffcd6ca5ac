/*
 * Checks through Robolectric that the app's packaged resources resolve as the manifest and themes
 * expect. Each test reads the application context and its Resources, both created once per test
 * instance. Some tests compare fixed IDs and values. Others walk the generated R classes by
 * reflection, so any added resource is checked automatically.
 */
package com.cybera.systems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void launcherIdentityIsRs() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals("Cybera Systems", app.getString(info.labelRes));
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
        assertEquals(R.style.AppTheme, info.theme);
    }

    @Test
    public void themesResolveColoursAndSplash() {
        int[] attrs = {android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark,
                android.R.attr.windowSplashScreenBackground, android.R.attr.windowSplashScreenAnimatedIcon};
        // The indices passed to getResourceId follow the order of attrs: 0 and 1 are the primary
        // colours, 2 is the splash background and 3 is the animated icon. The default 0 makes an
        // unresolved attribute fail the comparison.
        TypedArray theme = new ContextThemeWrapper(app, R.style.AppTheme).obtainStyledAttributes(attrs);
        assertEquals(R.color.colorPrimary, theme.getResourceId(0, 0));
        assertEquals(R.color.colorPrimaryDark, theme.getResourceId(1, 0));
        // The splash theme must still resolve colorPrimary, so a wrong parent theme shows up here.
        // Index 1 is not checked for it.
        TypedArray splash = new ContextThemeWrapper(app, R.style.Theme_App_SplashScreen).obtainStyledAttributes(attrs);
        assertEquals(R.color.colorPrimary, splash.getResourceId(0, 0));
        assertEquals(R.color.splashscreen_background, splash.getResourceId(2, 0));
        assertEquals(R.drawable.splashscreen_logo, splash.getResourceId(3, 0));
    }

    @Test
    public void bundledImagesLoadAndAreFoundByName() throws Exception {
        for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
            // R fields are static ints, so getInt(null) reads each resource ID without needing an
            // instance.
            for (Field field : type.getFields()) {
                assertNotNull(field.getName(), res.getDrawable(field.getInt(null), null));
                // The nested class's simple name, such as "drawable" or "mipmap", is used as the
                // resource type, so each ID must round-trip through its name.
                assertEquals(field.getInt(null), res.getIdentifier(field.getName(), type.getSimpleName(), app.getPackageName()));
            }
        }
    }

    @Test
    public void rawResourcesOpen() throws Exception {
        for (Field field : R.raw.class.getFields()) {
            // A missing raw resource makes openRawResource throw rather than return null.
            // Try-with-resources closes every stream it opens.
            try (InputStream in = res.openRawResource(field.getInt(null))) {
                assertNotNull(in);
            }
        }
    }

    @Test
    public void settingsResolve() {
        for (int id : new int[] {R.string.default_web_client_id, R.string.gcm_defaultSenderId, R.string.google_api_key,
                R.string.google_app_id, R.string.google_crash_reporting_api_key, R.string.google_storage_bucket, R.string.project_id}) {
            // Only presence is checked for these strings, not their content.
            assertNotNull(res.getString(id));
        }
        assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
        assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    }

    @Test
    public void everyIdNamesItsTypeAndName() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // R fields turn dots in style names into underscores, so for example
                // Theme_App_SplashScreen is turned back into Theme.App.SplashScreen.
                String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
                assertEquals("com.cybera.systems:" + type.getSimpleName() + "/" + name, res.getResourceName(field.getInt(null)));
            }
        }
    }
}
