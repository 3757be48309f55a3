// Stand-in for the five-star rating dialog, which no reachable registry serves: at every n-th showAfter call,
// counted across starts, until answered; more stars than the upper bound open the store page.
package angtrim.com.fivestarslibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;

public class FiveStarsDialog {
    private final Context context;
    private final String storeUrl;
    private final SharedPreferences preferences;
    private String rateText;
    private String title;
    private boolean forceMode;
    private int upperBound;

    public FiveStarsDialog(Context context, String storeUrl) {
        this.context = context;
        this.storeUrl = storeUrl;
        preferences = context.getSharedPreferences("fivestars", Context.MODE_PRIVATE);
    }

    public FiveStarsDialog setRateText(String rateText) { this.rateText = rateText; return this; }

    public FiveStarsDialog setTitle(String title) { this.title = title; return this; }

    /** In force mode the dialog can't be dismissed without an answer. */
    public FiveStarsDialog setForceMode(boolean forceMode) { this.forceMode = forceMode; return this; }

    public FiveStarsDialog setUpperBound(int upperBound) { this.upperBound = upperBound; return this; }

    public void showAfter(int times) {
        if (preferences.getBoolean("answered", false)) return;
        int count = preferences.getInt("count", 0) + 1;
        preferences.edit().putInt("count", count).apply();
        if (count % times == 0) show();
    }

    private void show() {
        RatingBar stars = new RatingBar(context);
        stars.setNumStars(5);
        stars.setStepSize(1);
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER);
        box.addView(stars);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(rateText)
                .setView(box)
                .setCancelable(!forceMode)
                .setPositiveButton("OK", (dialog, which) -> {
                    preferences.edit().putBoolean("answered", true).apply();
                    if (stars.getRating() > upperBound) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
                    }
                })
                .show();
    }
}
