package com.brirovia.hlsplayer

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The start (README): the app starts under Robolectric, the documents of a JSON file (by project
 * id, then document path) are written into the Firestore stand-in as the console would, the
 * launcher opens and what the Home screen shows is printed.
 * mvn test -Dtest=HomeStart [-Dfirestore.json=path]; the default test run leaves it out.
 */
@RunWith(AppTestRunner::class)
class HomeStart {

    @Test
    fun start() {
        val projects = JSONObject(File(System.getProperty("firestore.json") ?: "stubs/firestore.json").readText())
        for (app in FirebaseApp.getApps(RuntimeEnvironment.getApplication())) {
            val documents = projects.optJSONObject(app.options.projectId ?: continue) ?: continue
            for (path in documents.keys()) {
                val fields = documents.getJSONObject(path)
                val (collection, document) = path.split("/")
                FirebaseFirestore.getInstance(app).collection(collection).document(document)
                    .set(fields.keys().asSequence().associateWith { fields.get(it) })
            }
        }

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        fun text(id: Int) = home.findViewById<TextView>(id)!!.text
        fun tap(id: Int): String {
            val view = home.findViewById<View>(id)!!
            if (view.visibility != View.VISIBLE) return "gizli"
            view.performClick()
            val next = shadowOf(home).nextStartedActivity ?: return "görünür"
            return "görünür, dokununca ${next.component?.shortClassName ?: next.action} " +
                (next.getStringExtra("EXTRA_URL") ?: next.dataString)
        }
        println(
            """
            |== Ana sayfa ==
            |Başlık     : ${text(R.id.heroTitle)}
            |Alt başlık : ${text(R.id.heroSubtitle)}
            |CANLI      : ${if (home.findViewById<View>(R.id.heroLiveBadge)!!.visibility == View.VISIBLE) "görünür" else "gizli"}
            |Buton      : "${text(R.id.heroWatchBtn)}" ${tap(R.id.heroWatchBtn)}
            |Üst banner : ${tap(R.id.bannerBelowHero)}
            |Alt banner : ${tap(R.id.bannerBelowDiscount)}
            """.trimMargin()
        )
    }
}
