/*
 * Base class for the Robolectric tests. Before each test it gives the shadow media player a length
 * for every track, resets the static playback state and the default EventBus, and clears any ready
 * ad. Robolectric records started services without running them. So tap, start and runServices
 * hand each recorded intent to one MusicPlayerService, built on first need, which the subclasses
 * then inspect.
 */
package uz.thunder.lolaqoshiqlari;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.unity3d.ads.UnityAds;
import java.lang.reflect.Field;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Runs the app as Android joins it: the host's player knows each track, and started services run. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    Application app;
    MusicPlayerService service;

    @Before
    public void resetApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The host's media player stands for the device's decoder: each track lasts its musictime.
        for (int i = 0; i < MusicPlayerService.musics.length; i++) {
            if (MusicPlayerService.musics[i] == 7777) continue;
            String[] time = MusicPlayerService.musictime[i].split(":");
            // Lengths come from musictime in m:ss; for example "03:16" gives (3 * 60 + 16) * 1000
            // = 196000 ms. The URI must match the one the service plays, or the shadow player has
            // no info for it.
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + MusicPlayerService.musics[i]),
                    new ShadowMediaPlayer.MediaInfo((Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1])) * 1000, 0));
        }
        // Playback state is static and outlives a test in the same sandbox.
        MusicPlayerService.index = 0;
        MusicPlayerService.mediaPlayer = null;
        // Clearing EventBus's static defaultInstance field makes getDefault build a fresh bus, so
        // no subscriber from an earlier test receives events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        while (UnityAds.isReady("video")) UnityAds.show(null);
    }

    MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks a view, then runs what the click started, services included. */
    void tap(View view) {
        view.performClick();
        runServices();
    }

    void runServices() {
        ShadowLooper.idleMainLooper();
        Intent intent;
        // Loops until no intent is left, because work the service posts can start it again. Every
        // call uses start id 1.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Built once per test instance and reused, so every intent reaches the same service.
            if (service == null) service = Robolectric.buildService(MusicPlayerService.class).create().get();
            service.onStartCommand(intent, 0, 1);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Starts the service with an "action" extra, as the app's buttons do. */
    void start(String action) {
        app.startService(new Intent(app, MusicPlayerService.class).putExtra("action", action));
        runServices();
    }

    static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
