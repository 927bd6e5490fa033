package app.network2

import android.os.Build
import j.e0
import j.g0
import j.x
import j.z
import java.util.Locale

class HeaderInterceptor : z {
    /**
     * A fresh header set is built for every request.
     */
    override fun intercept(chain: z.a): g0 {
        val headerBuilder = x.a()
        headerBuilder.a("Content-Type", "application/json; charset=UTF-8")
        // The version name is fixed in this string, not read from the build.
        headerBuilder.a(
            "User-Agent",
            "Android" +
                "/Package:com.beltebex.nine" +
                " - Version Name:10.2.9" +
                " - Phone Info:${Build.MODEL}" +
                "(Android Version:${Build.VERSION.RELEASE})"
        )
        // For example "en-US". A locale with no country gives "en-".
        val languageTag = Locale.getDefault().language + "-" + Locale.getDefault().country
        headerBuilder.a("Accept-Language", languageTag)

        val newBuilder = chain.t().i()
        newBuilder.f(headerBuilder.f())
        return chain.a(newBuilder.b())
    }
}
