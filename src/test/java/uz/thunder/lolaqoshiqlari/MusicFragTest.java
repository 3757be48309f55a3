/*
 * Drives the player dialog end to end. After playback starts from the bottom bar, tapping the bar
 * opens MusicFrag on track 0. The test then checks that its seek bar follows and sets the
 * position, and that its buttons repeat, skip, go back, shuffle and pause through the service.
 */
package uz.thunder.lolaqoshiqlari;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.SeekBar;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class MusicFragTest extends AppTest {

    @Test
    public void bottomBarOpensThePlayerWhoseControlsMoveTheService() {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.ic_pause_1));
        tap(main.findViewById(R.id.rlMain));
        // Found by tag through the platform manager, because that is where display shows the
        // dialog.
        View frag = main.getFragmentManager().findFragmentByTag("MusicFrag").getView();
        assertEquals("Asta", text(frag, R.id.tvFragMusic));
        assertEquals(0, MusicPlayerService.index);

        SeekBar seekBar = frag.findViewById(R.id.sbFrag);
        // Tapping ran the cover's spin, which moved the host clock: go on to 75.3 s into the track.
        ShadowLooper.idleMainLooper(75300 - MusicPlayerService.currentPosition(), TimeUnit.MILLISECONDS);
        assertEquals("01:15", text(frag, R.id.tvFragCurrent));
        assertEquals(75300, seekBar.getProgress(), 100); // the position is posted every 100 ms
        // Track 0 lasts 196000 ms, the 03:16 set up by the test base, and setTrack uses that as
        // the bar's maximum.
        assertEquals(196000, seekBar.getMax());
        // Calls the listener with fromUser true, as a user drag would; MusicFrag ignores progress
        // set in code.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30000, true);
        ShadowLooper.idleMainLooper();
        assertEquals(30000, MusicPlayerService.currentPosition());

        tap(frag.findViewById(R.id.ivFragRepeat));
        assertEquals(0, MusicPlayerService.currentPosition());
        tap(frag.findViewById(R.id.ivFragNext));
        assertEquals("Qaytmaydi", text(frag, R.id.tvFragMusic));
        tap(frag.findViewById(R.id.ivFragPrev));
        assertEquals("Asta", text(frag, R.id.tvFragMusic));
        tap(frag.findViewById(R.id.ivFragShuffle));
        assertEquals(MusicPlayerService.musicnames[MusicPlayerService.index], text(frag, R.id.tvFragMusic));
        tap(frag.findViewById(R.id.ivFragPlay));
        assertEquals(R.drawable.ic_play, icon(frag, R.id.ivFragPlay));
    }
}
