/*
 * Checks the main screen's first start, which stores 100 coins under "coin" in the
 * sharedpreference file and shows them on the next start. It also checks that its two icons start
 * ACTION_VIEW intents for their pages.
 */
package uz.thunder.lolaqoshiqlari;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;

public class MainScreenTest extends AppTest {

    @Test
    public void firstStartStoresCoinsAndTheNextShowsThem() {
        startMain();
        assertEquals(100, app.getSharedPreferences("sharedpreference", 0).getInt("coin", 0));
        assertEquals("100", text(startMain(), R.id.tvCoinMain));
    }

    @Test
    public void iconsOpenTheirPages() {
        MainActivity main = startMain();
        main.findViewById(R.id.ivIcon).performClick();
        // Robolectric records started activities in order, so each one is read right after its
        // click.
        Intent policy = shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.ivIconTelegram).performClick();
        Intent telegram = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://policy.example/home", policy.getDataString());
        assertEquals(Intent.ACTION_VIEW, telegram.getAction());
        assertEquals("https://t.me/examplechannel", telegram.getDataString());
    }
}
