/*
 * Shows the coin count stored in the app's private preferences. When a phone number is saved, it
 * stores the number locally and writes the coins to a Firestore document named by that number. The
 * count is read once in onCreate, so the click listener always writes the value from when the
 * screen opened.
 */
package uz.thunder.lolaqoshiqlari

import android.content.Context
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.firestore.FirebaseFirestore

import kotlinx.android.synthetic.main.activity_earn_money.*

class EarnMoneyActivity : AppCompatActivity() {
    private val sharedPrefFile = "sharedpreference"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_earn_money)

        val sharedPreferences = getSharedPreferences(sharedPrefFile, Context.MODE_PRIVATE)
        val coin = sharedPreferences.getInt("coin", 0)
        tvCoinEarn.text = coin.toString()

        btnSave.setOnClickListener {
            val phone = etPhone.text.toString().trim()
            if (phone.isEmpty()) {
                Toast.makeText(this, "Enter your phone number", Toast.LENGTH_SHORT).show()
            } else {
                sharedPreferences.edit().putString("phone", phone).apply()
                // set replaces the whole users/<phone> document. No listener is attached, so
                // nothing is shown whether the write succeeds or fails.
                FirebaseFirestore.getInstance()
                    .collection("users")
                    .document(phone)
                    .set(hashMapOf("coinLola" to coin))
            }
        }
    }
}
