/*
 * Checks that PrivacyActivity loads its bundled policy page into its WebView and that the back
 * button finishes the activity.
 */
package se.sytania.dcostream;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public final class PrivacyActivityTest {
    @Test
    public void showsTheBundledPageAndTheBackButtonClosesIt() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // The shadow keeps the last HTML given to loadDataWithBaseURL; data is that page as text.
        String page = shadowOf(activity.document).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("Integritetspolicy för DCO Stream"));
        Button back = AppTest.findText(activity.getWindow().getDecorView(), "Tillbaka");
        assertNotNull(back);
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
