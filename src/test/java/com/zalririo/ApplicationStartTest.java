package com.zalririo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalririo.application.ZalriRioApplication;
import com.zalririo.utility.SavedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void applicationReadsConfigurationAndStartsHawk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZalriRioApplication);
        assertEquals("http://127.0.0.1:18765", ZalriRioApplication.mBaseUrl);
        SavedPreferences.saveJsessionId("session-1");
        assertEquals("session-1", SavedPreferences.getJsessionId());
    }
}
