/*
 * Checks the ad and rating paths of MainActivity: coin rewards as the bottom bar updates, a ready
 * video ad shown on back before the activity finishes, and a rating dialog whose five-star answer
 * opens the app's store page.
 */
package uz.thunder.lolaqoshiqlari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.RatingBar;
import com.unity3d.ads.UnityAds;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AdsTest extends AppTest {

    @Test
    public void everySixthBottomBarUpdateShowsAnAdForCoins() {
        MainActivity main = startMain();
        for (int i = 0; i < 4; i++) tap(main.findViewById(R.id.ic_skip_main));
        // Four skips leave the 100 coins of a first start unchanged; the fifth adds 50.
        assertEquals("100", text(main, R.id.tvCoinMain));
        tap(main.findViewById(R.id.ic_skip_main));
        assertEquals("150", text(main, R.id.tvCoinMain));

        UnityAds.load("video");
        // With a video loaded, six more skips add 100, reaching 250.
        for (int i = 0; i < 6; i++) tap(main.findViewById(R.id.ic_skip_main));
        assertEquals("250", text(main, R.id.tvCoinMain));
    }

    @Test
    public void backKeyShowsAReadyAdThenLeaves() {
        MainActivity main = startMain();
        UnityAds.load("video");
        main.onBackPressed();
        // No ad is ready afterwards, which shows the back press showed the loaded one.
        assertFalse(UnityAds.isReady("video"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateDialogAtTheTwelfthUpdateOpensTheStore() {
        MainActivity main = startMain();
        for (int i = 0; i < 10; i++) main.setBottom();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        main.setBottom();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate us", shadowOf(dialog).getTitle());

        // Reaches the RatingBar as the first child of the first child of the dialog's custom view,
        // so any change to that layout breaks these casts.
        ViewGroup stars = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        ((RatingBar) stars.getChildAt(0)).setRating(5);
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("https://play.google.com/store/apps/details?id=uz.thunder.lolaqoshiqlari",
                shadowOf(main).getNextStartedActivity().getDataString());
    }
}
