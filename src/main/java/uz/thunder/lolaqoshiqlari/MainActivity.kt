/*
 * Runs the main screen, which shows a song list built from the static arrays on
 * MusicPlayerService, a bottom bar for the current track, and a coin balance kept in
 * SharedPreferences. The play and skip buttons send intents with an "action" extra to
 * MusicPlayerService. The service answers with EventBus events, which are only received between
 * onStart and onStop, and these call setBottom to refresh the bar. setBottom also counts track
 * refreshes and triggers showad, which credits coins through addCoin. initialCoin must run before
 * addCoin or updateCoinDatabase, because it assigns the lateinit preferences and editor that both
 * of them use.
 */
package uz.thunder.lolaqoshiqlari

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import angtrim.com.fivestarslibrary.FiveStarsDialog

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.firebase.firestore.FirebaseFirestore
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : AppCompatActivity() {
    lateinit var tvBottomMusician: TextView
    lateinit var list: ArrayList<MusicItem>
    lateinit var adapter: MusicAdapter
    lateinit var mAdView: AdView


    /**
     * Counts setBottom calls since an ad was last shown, and only showad resets it to 0.
     */
    var adCounter = 0

    lateinit var sharedPreferences: SharedPreferences
    lateinit var editor: SharedPreferences.Editor
    private val sharedPrefFile = "sharedpreference"
    /**
     * Mirrors the stored "firstTime" key, where 0 means the balance has never been seeded.
     */
    var firstTime = 0

    var testMode = false
    var unityGameID = "0000000" // Pass in game ID as a string
    /**
     * This placement id is used both for the readiness check and for reloading after a show.
     */
    var placementInterstitialId = "video"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)



        MobileAds.initialize(this) {}
        UnityAds.initialize(this, unityGameID, UnityAdsListener(), testMode)

        // Reloading the interstitial on every close means a later isLoaded check can succeed
        // again.
        mInterstitialAd = InterstitialAd(this).apply {
            adUnitId = "ca-app-pub-0000000000000000/0000000000"
            loadAd(AdRequest.Builder().build())
            adListener = object : AdListener() {
                override fun onAdClosed() {
                    mInterstitialAd.loadAd(AdRequest.Builder().build())
                }
            }
        }


        // The adapter keeps this same list instance, so populaterecyclerview fills it in place
        // afterwards.
        list = ArrayList()
        adapter = MusicAdapter(supportFragmentManager, this, list)
        rvMain.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvMain.adapter = adapter

        // This must come before anything that calls addCoin or updateCoinDatabase, or the lateinit
        // sharedPreferences and editor would be read before they are assigned.
        initialCoin()

        ic_pause_1.setOnClickListener {
            playbtn()

        }


        ic_skip_main.setOnClickListener {
            nextbtn()
        }

        rlMain.setOnClickListener {
            MusicFrag.display(supportFragmentManager, 10)
        }



        ivIcon.setOnClickListener {
            val myIntent = Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "https://policy.example/home"
                )
            )
            startActivity(myIntent)
        }


        llEarnMoney.setOnClickListener {
            val intent = Intent(this, EarnMoneyActivity::class.java)
            startActivity(intent)
        }

        ivIconTelegram.setOnClickListener {
            val myIntent = Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "https://t.me/examplechannel"
                )
            )
            startActivity(myIntent)
        }

        populaterecyclerview()

        updateCoinDatabase()


    }

    /**
     * On the first launch "firstTime" reads as 0, so 100 coins are stored and shown, and the flag
     * is set to 1. Later launches just display the stored "coin" value.
     */
    fun initialCoin() {
        sharedPreferences = getSharedPreferences(sharedPrefFile, Context.MODE_PRIVATE)

        editor = sharedPreferences.edit()
        firstTime = sharedPreferences.getInt("firstTime", 0)

        if (firstTime == 0) {
            editor.putInt("coin", 100)
            editor.putInt("firstTime", 1)
            editor.apply()
            editor.commit()
            tvCoinMain.text = "100"
        } else {
            val amount = sharedPreferences.getInt("coin", 0)
            tvCoinMain.text = amount.toString()
        }
    }

    fun showRate() {
        FiveStarsDialog(
            this,
            "https://play.google.com/store/apps/details?id=uz.thunder.lolaqoshiqlari"
        )
            .setRateText("Lola Yo'ldosheva qo'shiqlari")
            .setTitle("Rate us")
            .setForceMode(false)
            .setUpperBound(3)
            .showAfter(12);
    }

    /**
     * The stored balance is used as the base, not the label text. For example, a stored 100 plus
     * 50 writes and shows 150.
     */
    fun addCoin(amount: Int) {
        val coins = sharedPreferences.getInt("coin", 0) + amount
        editor.putInt("coin", coins)
        editor.apply()
        editor.commit()

        tvCoinMain.text = coins.toString()
    }

    private lateinit var mInterstitialAd: InterstitialAd
    /**
     * A ready Unity placement is preferred and credits 100 coins, and the AdMob interstitial is
     * the fallback and credits 50. Coins are added as soon as show is called, not when the ad
     * finishes. If neither ad is ready, adCounter stays at 6 or more, so every later setBottom
     * call tries again.
     */
    fun showad() {
        if (UnityAds.isReady(placementInterstitialId)) {
            UnityAds.show(this)
            addCoin(100)
            adCounter = 0
            UnityAds.load(placementInterstitialId)
        } else if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
            addCoin(50)
            adCounter = 0
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.")
        }
    }

    /**
     * Ad readiness is checked by polling UnityAds.isReady in showad and onBackPressed rather than
     * through these callbacks.
     */
    class UnityAdsListener : IUnityAdsListener {
        override fun onUnityAdsReady(placementId: String?) {
        }

        override fun onUnityAdsStart(placementId: String?) {
        }

        override fun onUnityAdsFinish(placementId: String?, result: UnityAds.FinishState?) {

        }

        override fun onUnityAdsError(error: UnityAds.UnityAdsError?, message: String?) {
        }

    }


    /**
     * Every index from 0 to musicnames.size - 1 is also read from musicians, musictime and images,
     * so those arrays must be at least as long. A placeholder row takes the place of the song at
     * its index, so songs 2, 10 and 17 are not listed.
     */
    fun populaterecyclerview() {
        for (i in 0..MusicPlayerService.musicnames.size - 1) {
            // Positions 2, 10 and 17 hold placeholder rows
            if (i == 2 || i == 10 || i == 17) {
                list.add(MusicItem("", "", "", R.drawable.ic_headphones))
            } else {
                list.add(MusicItem(MusicPlayerService.musicnames[i], MusicPlayerService.musicians[i],
                    MusicPlayerService.musictime[i], MusicPlayerService.images[i]))
            }
            adapter.notifyDataSetChanged()
        }
    }


    /**
     * Both subscribers run on the main thread, so they can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MusicPlayerService.MessageEventMain) {
        setBottom()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MusicPlayerService.MessageStop) {
        ic_pause_1.setImageResource(R.drawable.ic_play_button_1)
    }

    /**
     * The skip button pulses, and MusicPlayerService acts on the "next" action.
     */
    fun nextbtn() {
        YoYo.with(Techniques.Pulse)
            .duration(700)
            .playOn(ic_skip_main)

        val intent = Intent(this, MusicPlayerService::class.java)
        intent.putExtra("action", "next")
        startService(intent)


    }

    /**
     * The play button pulses, and the service decides whether to play or pause. The icon only
     * changes once animation or the MessageStop event runs.
     */
    fun playbtn() {
        YoYo.with(Techniques.Pulse)
            .duration(700)
            .playOn(ic_pause_1)


        val intent = Intent(this, MusicPlayerService::class.java)
        intent.putExtra("action", "play")
        startService(intent)


    }


    /**
     * All three views are indexed by MusicPlayerService.index, so it must be valid for every
     * array. Because onResume calls this method too, returning to the screen also counts toward
     * the six refreshes that trigger an ad. showRate runs on every call, and FiveStarsDialog's
     * showAfter(12) decides when the dialog actually appears.
     */
    fun setBottom() {
        tvBottomMainMusician.text = MusicPlayerService.musicians[MusicPlayerService.index]
        tvBottomMainMusic.text = MusicPlayerService.musicnames[MusicPlayerService.index]
        ivBottomMusician.setImageResource(MusicPlayerService.images[MusicPlayerService.index])
        animation()

        adCounter++

        if (adCounter >= 6) {
            showad()
        }

        showRate()
    }

    /**
     * When changeIcon returns 1, the track is treated as playing: the pause icon shows and the
     * artwork spins. Any other value shows the play icon and stops the spin. Exceptions are caught
     * so that a failed refresh does not crash the screen.
     */
    fun animation() {
        try {
            if (MusicPlayerService.changeIcon() == 1) {
                ic_pause_1.setImageResource(R.drawable.ic_pause_1)
                val anim = AnimationUtils.loadAnimation(applicationContext, R.anim.rotation)
                ivBottomMusician.startAnimation(anim)
            } else {
                ic_pause_1.setImageResource(R.drawable.ic_play_button_1)
                ivBottomMusician.clearAnimation()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * "000" is the default that means no phone is stored, and only then is the balance written to
     * the coinLola field of users/<phone>. This runs only from onCreate, so coins earned later are
     * synced on the next creation.
     */
    fun updateCoinDatabase() {
        val phone = sharedPreferences.getString("phone", "000")
        val coinAmount = sharedPreferences.getInt("coin", 0)
        if (phone != "000" && phone != null) {
            val db = FirebaseFirestore.getInstance()
            db.collection("users")
                .document(phone)
                .update("coinLola", coinAmount)
                .addOnSuccessListener {
                }
                .addOnFailureListener {
                }
        }
    }

    override fun onResume() {
        super.onResume()
        setBottom()
    }

    /**
     * Registration here pairs with unregistering in onStop, so events are only delivered while the
     * activity is started.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Ads shown on back press credit no coins and do not reset adCounter. super.onBackPressed
     * still runs afterwards whether or not an ad was shown.
     */
    override fun onBackPressed() {
        if (UnityAds.isReady(placementInterstitialId)) {
            UnityAds.show(this)
        } else if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.")
        }
        super.onBackPressed()

    }
}
