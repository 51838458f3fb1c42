/*
 * Starts WebViewActivity with a URL and a title in the intent, and checks that the web view loaded
 * exactly that URL, the action bar shows the title and JavaScript stays disabled.
 */
package com.ixsazo.safe360.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void webPageOfTheIntentIsLoaded() {
        // URL and TitleStr are the extras the activity reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("URL", "https://example.org/terms").putExtra("TitleStr", "Terms");

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertEquals("https://example.org/terms", shadowOf(activity.webview).getLastLoadedUrl());
        assertEquals("Terms", activity.getSupportActionBar().getTitle().toString());
        assertFalse(activity.webview.getSettings().getJavaScriptEnabled());
    }
}
