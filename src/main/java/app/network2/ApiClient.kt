/*
 * Builds the one OkHttp and Retrofit setup that produces ApiService for this network layer.
 * initRetrofit must run before anyone reads service, since reading a lateinit property that is not
 * yet set throws UninitializedPropertyAccessException. Each request passes the logging interceptor
 * and HeaderInterceptor, carries cookies kept in memory per host, and resolves its @Url against a
 * base url read from SharedPrefs.
 */
package app.network2

import com.beltebex.nine.utils.SharedPrefs
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient private constructor() {

    // in-memory cookies, keyed by host
    private val cookieStore: MutableMap<String, List<Cookie>> = ConcurrentHashMap()
    lateinit var service: ApiService

    private object SingletonHolder {
        private val instance: ApiClient = ApiClient()
        fun getInstance(): ApiClient {
            return instance
        }
    }

    companion object {
        /**
         * SingletonHolder creates the client the first time it is reached, and this companion only
         * hands it out.
         */
        private val instance: ApiClient = SingletonHolder.getInstance()
        fun getInstance(): ApiClient = instance
    }

    fun initRetrofit() {
        val clientBuilder = OkHttpClient().newBuilder()

        val interceptor = HttpLoggingInterceptor()
        // Level NONE makes this interceptor log nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
        clientBuilder.addInterceptor(interceptor)
        clientBuilder.addInterceptor(HeaderInterceptor())

        clientBuilder.connectTimeout(8L, TimeUnit.SECONDS)
        clientBuilder.readTimeout(8L, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(8L, TimeUnit.SECONDS)
        clientBuilder.retryOnConnectionFailure(true)

        clientBuilder.cookieJar(object : CookieJar {
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                // A saved list replaces the host's earlier list instead of merging with it.
                cookieStore[url.host] = cookies
            }

            override fun loadForRequest(url: HttpUrl): List<Cookie> {
                return cookieStore[url.host] ?: mutableListOf()
            }
        })

        val okHttpClient = clientBuilder.build()

        val retrofitBuilder = Retrofit.Builder()
        // Read once per initRetrofit call, so a later change to key_url_2 takes effect only after
        // initRetrofit runs again. An absolute @Url ignores this base.
        retrofitBuilder.baseUrl(
            SharedPrefs.getInstance().getStringOrDefault(
                "key_url_2",
                "https://api2.comics.example/"
            )
        )
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
        retrofitBuilder.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        retrofitBuilder.client(okHttpClient)
        // Calling initRetrofit again replaces service, but cookieStore is kept.
        service = retrofitBuilder.build().create(ApiService::class.java)
    }
}
