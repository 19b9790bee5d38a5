/*
 * Checks the login and app-lock storage of CatchUtils against a Robolectric application, with
 * CatchUtils initialised again before each test.
 */
package com.valretro.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import com.valretro.app.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CatchUtilsTest {
    private final CatchUtils.Companion cache = CatchUtils.Companion;

    @Before
    public void setUp() {
        // init must run before any login or lock call in each test.
        cache.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginIsKeptUntilLogout() {
        cache.login(new User("t1", 7, 1));
        assertEquals("t1", cache.getUser().getToken());
        assertEquals(7, cache.getUser().getId());
        cache.logout();
        // After logout the token reads as an empty string, not null.
        assertEquals("", cache.getUser().getToken());
    }

    @Test
    public void appLockOpensOnlyWithItsPassword() {
        // With no lock set, the empty password opens; once 1234 is set, only 1234 opens, and both
        // the empty and a wrong input fail.
        assertTrue(cache.getAppLock(""));
        cache.setAPPLock("1234");
        assertFalse(cache.getAppLock(""));
        assertFalse(cache.getAppLock("4321"));
        assertTrue(cache.getAppLock("1234"));
    }
}
