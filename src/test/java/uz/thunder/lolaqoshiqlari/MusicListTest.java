/*
 * Checks the track list. All 31 rows appear with their title, artist and time, and a tapped track
 * plays and shows in the bottom bar. A placeholder row, with an empty title and a headphones icon,
 * starts nothing.
 */
package uz.thunder.lolaqoshiqlari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;

public class MusicListTest extends AppTest {

    static View row(MainActivity main, int position) {
        // rvMain's first child holds the rows in list order, so child n is the row at position n.
        return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.rvMain)).getChildAt(0)).getChildAt(position);
    }

    @Test
    public void listShowsEveryTrackAndATapPlaysIt() {
        MainActivity main = startMain();
        assertEquals(31, ((ViewGroup) row(main, 0).getParent()).getChildCount());
        assertEquals("Love me", text(row(main, 3), R.id.tvItemMusic));
        assertEquals("Lola", text(row(main, 3), R.id.tvItemMusician));
        assertEquals("03:34", text(row(main, 3), R.id.tvItemTime));

        tap(row(main, 4));
        // The row position becomes the service index, so row 4 plays track 4.
        assertEquals(4, MusicPlayerService.index);
        assertTrue(MusicPlayerService.mediaPlayer.isPlaying());
        assertEquals("Super Love", text(main, R.id.tvBottomMainMusic));
    }

    @Test
    public void placeholderRowStartsNothing() {
        MainActivity main = startMain();
        assertEquals(R.drawable.ic_headphones, icon(row(main, 2), R.id.ivItemImage));
        assertEquals("", text(row(main, 2), R.id.tvItemMusic));
        tap(row(main, 2));
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(MusicPlayerService.mediaPlayer);
        assertNull(main.getFragmentManager().findFragmentByTag("MusicFrag"));
    }
}
