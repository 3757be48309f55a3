/*
 * Follows the earn-money screen opened from the main screen. An empty phone is refused with a
 * toast. A saved phone is written to preferences and creates a users document holding the 100
 * first-start coins. A later main-screen start then brings that document up to the new coin count.
 */
package uz.thunder.lolaqoshiqlari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.EditText;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EarnMoneyTest extends AppTest {

    @Test
    public void savedPhoneCreatesTheUserAndEachStartKeepsItsCoinsInStep() {
        MainActivity main = startMain();
        main.findViewById(R.id.llEarnMoney).performClick();
        // Robolectric only records the started activity, so the screen is built here from the
        // intent that the click started.
        EarnMoneyActivity earn = Robolectric.buildActivity(EarnMoneyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("100", text(earn, R.id.tvCoinEarn));
        SharedPreferences preferences = app.getSharedPreferences("sharedpreference", 0);

        earn.findViewById(R.id.btnSave).performClick();
        assertNull(preferences.getString("phone", null));
        assertEquals("Enter your phone number", ShadowToast.getTextOfLatestToast());

        ((EditText) earn.findViewById(R.id.etPhone)).setText("998901234567");
        earn.findViewById(R.id.btnSave).performClick();
        assertEquals("998901234567", preferences.getString("phone", null));
        DocumentReference user = FirebaseFirestore.getInstance().collection("users").document("998901234567");
        assertEquals(100, user.get().getResult().get("coinLola"));

        main.addCoin(50);
        startMain();
        // Adding 50 and starting the main screen again must leave 150 in the user's document.
        assertEquals(150, user.get().getResult().get("coinLola"));
    }
}
