/*
 * Gives every outgoing request the same three headers: a JSON Content-Type, a User-Agent with the
 * device model and Android release, and an Accept-Language from the default locale.
 */
package app.network2

import android.os.Build
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val headerBuilder = Headers.Builder()
        headerBuilder.add("Content-Type", "application/json; charset=UTF-8")
        headerBuilder.add(
            "User-Agent",
            "Android" +
                "/Package:com.beltebex.nine" +
                " - Version Name:10.2.9" +
                " - Phone Info:${Build.MODEL}" +
                "(Android Version:${Build.VERSION.RELEASE})"
        )
        // Language "en" with country "US" gives "en-US".
        val languageTag = Locale.getDefault().language + "-" + Locale.getDefault().country
        headerBuilder.add("Accept-Language", languageTag)

        val newBuilder = chain.request().newBuilder()
        // headers() replaces the whole set, so a header added to the request before this point
        // does not reach the server.
        newBuilder.headers(headerBuilder.build())
        return chain.proceed(newBuilder.build())
    }
}
