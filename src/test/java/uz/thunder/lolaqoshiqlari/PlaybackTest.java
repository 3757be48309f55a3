/*
 * Exercises MusicPlayerService through three control surfaces: the main screen's bottom bar, its
 * notification buttons, and intents with an action extra. It checks that the index moves, wraps
 * and skips placeholders, and checks the notification's text and removal. It also checks stopping
 * when the task is swiped away and auto-advance at a track's end. Every step goes through tap or
 * start, so the service handles the intent and posted work runs before the asserts.
 */
package uz.thunder.lolaqoshiqlari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class PlaybackTest extends AppTest {

    Notification notification() {
        // These tests read the service's notification under id 9; it is null once cancelled.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(9);
    }

    View notificationView() {
        // Applies the big content RemoteViews to build a real view tree so its buttons can be
        // clicked; the tests expect each click to start the service.
        return notification().bigContentView.apply(app, null);
    }

    @Test
    public void bottomBarPlaysPausesAndSkips() {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.ic_pause_1));
        assertEquals(0, MusicPlayerService.index);
        assertTrue(MusicPlayerService.mediaPlayer.isPlaying());
        assertEquals("Asta", text(notificationView(), R.id.tvNotificationMusic));
        assertEquals("Lola", text(notificationView(), R.id.tvNotificationMusician));
        assertEquals(R.drawable.ic_pause_1, icon(main.findViewById(R.id.rlMain), R.id.ic_pause_1));
        assertNotNull(main.findViewById(R.id.ivBottomMusician).getAnimation());

        tap(main.findViewById(R.id.ic_pause_1));
        assertEquals(0, MusicPlayerService.changeIcon());
        assertEquals(R.drawable.ic_play_button_1, icon(main.findViewById(R.id.rlMain), R.id.ic_pause_1));

        tap(main.findViewById(R.id.ic_skip_main));
        assertEquals("Qaytmaydi", text(main, R.id.tvBottomMainMusic));
    }

    @Test
    public void notificationButtonsMoveTheService() {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.ic_pause_1));
        tap(notificationView().findViewById(R.id.ivNotificationNext));
        assertEquals(1, MusicPlayerService.index);
        tap(notificationView().findViewById(R.id.ivNotificationPrev));
        assertEquals(0, MusicPlayerService.index);
        tap(notificationView().findViewById(R.id.ivNotificationPlay));
        assertEquals(0, MusicPlayerService.changeIcon());
        tap(notificationView().findViewById(R.id.ivNotificationClose));
        assertNull(MusicPlayerService.mediaPlayer);
        assertNull(notification());
        // Close stops the service from inside, which Robolectric records as stopped by itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(R.drawable.ic_play_button_1, icon(main.findViewById(R.id.rlMain), R.id.ic_pause_1));
    }

    @Test
    public void swipingTheAppAwayEndsPlaybackAndPolling() {
        start("play");
        service.onTaskRemoved(null);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Robolectric does not destroy a service on stopSelf, so onDestroy is called by hand.
        service.onDestroy();
        assertNull(MusicPlayerService.mediaPlayer);
        assertNull(notification());
        // Duration.ZERO means nothing is left scheduled on the main looper, so the position
        // updates have stopped.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void nextAndPreviousSkipPlaceholdersAndWrap() {
        // Each pair is {from, to}. Next from 1 skips 2 to reach 3, from 9 and 16 it skips 10 and
        // 17, and from 30 it wraps to 0; previous must undo each step.
        int[][] moves = {{1, 3}, {9, 11}, {16, 18}, {30, 0}};
        for (int[] move : moves) {
            MusicPlayerService.index = move[0];
            start("next");
            assertEquals(move[1], MusicPlayerService.index);
            start("previous");
            assertEquals(move[0], MusicPlayerService.index);
        }
    }

    @Test
    public void shuffleNeverPlaysAPlaceholder() {
        // Shuffle is random, so 60 draws make an allowed placeholder likely to appear, without
        // proving one never can.
        for (int i = 0; i < 60; i++) {
            start("shuffle");
            int index = MusicPlayerService.index;
            assertTrue(index != 2 && index != 10 && index != 17 && index < 31);
        }
    }

    @Test
    public void repeatAndOtherActionsRestartTheTrack() {
        MusicPlayerService.index = 5;
        start("play");
        // Playing 5 s first makes the reset to position 0 observable.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        start("repeat");
        assertEquals(0, MusicPlayerService.currentPosition());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        start("unknown");
        assertEquals(5, MusicPlayerService.index);
        assertEquals(0, MusicPlayerService.currentPosition());
        assertTrue(MusicPlayerService.mediaPlayer.isPlaying());
    }

    @Test
    public void trackEndPlaysTheNextAndTappingTheNotificationOpensTheApp() throws Exception {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.ic_pause_1));
        // Track 0 lasts 196 s, so 197 s passes its end, and completion must move playback to index
        // 1.
        ShadowLooper.idleMainLooper(197, TimeUnit.SECONDS);
        assertEquals(1, MusicPlayerService.index);
        assertTrue(MusicPlayerService.mediaPlayer.isPlaying());
        assertEquals("Qaytmaydi", text(main, R.id.tvBottomMainMusic));
        assertEquals("Qaytmaydi", text(notificationView(), R.id.tvNotificationMusic));

        notification().contentIntent.send();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
