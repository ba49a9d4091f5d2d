package com.brirovia.hlsplayer

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertTrue
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.lang.reflect.Method
import java.net.InetSocketAddress
import javax.imageio.ImageIO

/**
 * Starts the app as a device does: the manifest's providers (FirebaseInitProvider and its default
 * Firebase app) before BrandApplication.onCreate. FirebaseApp keeps its apps in a static map, which
 * is emptied after each test.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        super.afterTest(method, bootstrappedMethod)
        bootstrappedMethod.declaringClass.classLoader.loadClass("com.google.firebase.FirebaseApp")
            .getMethod("clearInstancesForTest").invoke(null)
    }
}

/** Runs the main looper until [done] holds, for work that other threads hand back to it. */
fun waitFor(done: () -> Boolean) {
    repeat(500) {
        if (done()) return
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue("not done after 5 s", done())
}

/** A loopback HTTP server that answers every request with a small PNG image. */
class ImageServer : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url = "http://127.0.0.1:${server.address.port}/banner.png"

    init {
        val png = ByteArrayOutputStream().also {
            ImageIO.write(BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", it)
        }.toByteArray()
        server.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        server.start()
    }

    override fun close() = server.stop(0)
}
