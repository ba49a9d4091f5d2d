package com.brirovia.hlsplayer

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class NotificationRouterActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when the message had no deepLink; it then falls through to MainActivity.
        val deep = intent?.getStringExtra("deepLink")

        // Basit deep link şeması: arma://match/{id}
        if (deep != null && deep.startsWith("arma://match/")) {
            // maç kimliği henüz kullanılmıyor; oynatıcı boş URL ile açılır
            val matchId = deep.substringAfter("arma://match/")
            val i = Intent(this, PlayerActivity::class.java).apply {
                putExtra("EXTRA_URL", "")
            }
            startActivity(i)
        } else {
            // Varsayılan: Home
            startActivity(Intent(this, MainActivity::class.java))
        }
        // The activity always finishes, so it never stays on the back stack.
        finish()
    }
}
