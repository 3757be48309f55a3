/*
 * Player dialog over MusicPlayerService. Opening it with a track position sets the service's
 * static index and sends "select". Its buttons send play, previous, next, shuffle and repeat as an
 * "action" extra to the service. Track data comes from the service's static arrays. Live updates
 * arrive over the default EventBus only between onStart and onStop: position ticks, track changes
 * and stop. For that reason onViewCreated fills the screen itself first.
 */
package uz.thunder.lolaqoshiqlari

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import kotlinx.android.synthetic.main.fragment_music.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicFrag : DialogFragment() {

    companion object {
        // 10 is a placeholder slot, never a track: it opens the screen on the current track
        @JvmStatic
        fun display(fragmentManager: FragmentManager, position: Int) {
            val musicFrag = MusicFrag()
            // The position rides in the arguments, which survive the fragment being recreated.
            musicFrag.arguments = Bundle().apply { putInt("position", position) }
            musicFrag.show(fragmentManager, "MusicFrag")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val position = arguments?.getInt("position", 10) ?: 10
        // A null savedInstanceState means first creation, so recreating the dialog after a
        // configuration change does not restart the track.
        if (savedInstanceState == null && position != 10) {
            // Any action outside the six restarts the current index from its start
            MusicPlayerService.index = position
            startAction("select")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_music, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivFragPrev.setOnClickListener { startAction("previous") }
        ivFragPlay.setOnClickListener { startAction("play") }
        ivFragNext.setOnClickListener { startAction("next") }
        ivFragShuffle.setOnClickListener { startAction("shuffle") }
        ivFragRepeat.setOnClickListener { startAction("repeat") }

        sbFrag.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Only user drags seek. The periodic updates set progress in code, which
                    // reports fromUser false, so they never seek the player back to where it
                    // already is.
                    MusicPlayerService.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        setTrack(MusicPlayerService.index, MusicPlayerService.duration())
    }

    fun startAction(action: String) {
        val intent = Intent(activity, MusicPlayerService::class.java)
        intent.putExtra("action", action)
        // Uses the hosting activity, so this works only while the fragment is attached.
        activity.startService(intent)
    }

    fun setTrack(index: Int, wholetime: Int) {
        ivFragImage.setImageResource(MusicPlayerService.images[index])
        tvFragMusic.text = MusicPlayerService.musicnames[index]
        tvFragMusician.text = MusicPlayerService.musicians[index]
        sbFrag.max = wholetime
        // wholetime is in milliseconds. For example, 196000 gives 196000 / 60000 = 3 and 196000 /
        // 1000 % 60 = 16, shown as 03:16.
        tvFragTotal.text = String.format("%02d:%02d", wholetime / 60000, wholetime / 1000 % 60)
        // A value of 1 shows the pause icon; any other value shows play.
        if (MusicPlayerService.changeIcon() == 1) {
            ivFragPlay.setImageResource(R.drawable.ic_pause_2)
        } else {
            ivFragPlay.setImageResource(R.drawable.ic_play)
        }
    }

    /**
     * EventBus picks one of the three handlers by the event's class and runs it on the main
     * thread, so the handlers may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MusicPlayerService.MessageEvent) {
        tvFragCurrent.text = event.time
        sbFrag.progress = event.progress
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MusicPlayerService.MessageEventMain) {
        setTrack(event.index, event.wholetime)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MusicPlayerService.MessageStop) {
        ivFragPlay.setImageResource(R.drawable.ic_play)
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws when an object registers twice, so this call must stay paired with the
        // unregister in onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }
}
