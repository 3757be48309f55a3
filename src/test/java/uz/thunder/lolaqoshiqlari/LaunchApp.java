/*
 * Renders the app's main screen once and prints what it shows: the coin count, the bottom bar's
 * track and artist, and every list row's title, artist and time. It then saves a PNG of the
 * window.
 */
package uz.thunder.lolaqoshiqlari;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: launches the manifest's launcher activity and prints the main screen.
 * Run it with: mvn -q test -Dtest=LaunchApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LaunchApp extends AppTest {

    @Test
    public void launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is fixed to MainActivity; the launcher intent only supplies the
        // Intent it receives.
        Activity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("coins: " + text(root, R.id.tvCoinMain));
        System.out.println("bottom bar: " + text(root, R.id.tvBottomMainMusic) + " - " + text(root, R.id.tvBottomMainMusician));
        // rvMain's first child holds every row as a direct child, so this loop prints all rows,
        // not only the visible ones.
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.rvMain)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            System.out.println("row " + i + ": " + text(row, R.id.tvItemMusic) + " | " + text(row, R.id.tvItemMusician) + " | " + text(row, R.id.tvItemTime));
        }
        // At mdpi, the configured 360 by 640 dp window gives a 360 by 640 pixel bitmap. NATIVE
        // graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws. PNG ignores the
        // quality value of 100.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/main-screen.png");
    }
}
