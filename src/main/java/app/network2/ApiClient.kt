package app.network2

import com.beltebex.nine.utils.SharedPrefs
import j.c0
import j.n
import j.p
import j.y
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import retrofit2.t

class ApiClient private constructor() {

    // in-memory cookies, keyed by host
    private val cookieStore: MutableMap<String, List<n>> = ConcurrentHashMap()
    /**
     * Set only by initRetrofit. Reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var service: ApiService

    private object SingletonHolder {
        private val instance: ApiClient = ApiClient()
        fun getInstance(): ApiClient {
            return instance
        }
    }

    companion object {
        private val instance: ApiClient by lazy { SingletonHolder.getInstance() }
        fun getInstance(): ApiClient = instance
    }

    fun initRetrofit() {
        val clientBuilder = c0().C()

        val interceptor = j.l0.a()
        interceptor.c(j.l0.a.a_2.NONE)
        clientBuilder.a(interceptor)
        clientBuilder.a(HeaderInterceptor())

        // All three timeouts are 8 seconds.
        clientBuilder.d(8L, TimeUnit.SECONDS)
        clientBuilder.L(8L, TimeUnit.SECONDS)
        clientBuilder.N(8L, TimeUnit.SECONDS)
        clientBuilder.M(true)

        clientBuilder.e(object : p {
            override fun a(url: y, cookies: List<n>) {
                // Each response's cookie list replaces the whole previous list for that host.
                cookieStore[url.i()] = cookies
            }

            override fun b(url: y): List<n> {
                // A host with no stored cookies gets an empty list.
                return cookieStore[url.i()] ?: mutableListOf()
            }
        })

        val okHttpClient = clientBuilder.b()

        val retrofitBuilder = t.b()
        // The base URL is read once, here. A later change to "key_url_2" takes effect only after
        // initRetrofit runs again.
        retrofitBuilder.c(
            SharedPrefs.getInstance().getStringOrDefault(
                "key_url_2",
                "https://api2.comics.example/"
            )
        )
        retrofitBuilder.b(retrofit2.y.a.a.f())
        retrofitBuilder.a(retrofit2.adapter.rxjava3.g_2.d())
        retrofitBuilder.g(okHttpClient)
        service = retrofitBuilder.e().b(ApiService::class.java)
    }
}
