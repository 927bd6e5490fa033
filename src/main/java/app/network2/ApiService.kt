/*
 * Declares the Retrofit endpoints that ApiClient.initRetrofit turns into a working service. Every
 * one is a POST whose address comes entirely from its @Url argument, so the interface fixes no
 * paths. Each call returns an Observable that sends the request only once subscribed, emits one
 * parsed response and completes, or signals onError for a failed connection or a non-2xx status.
 * Gson writes each @Body as JSON and reads every response. The two multipart methods send their
 * parts as given.
 */
package app.network2

import com.beltebex.nine.entity.ad.EntityAdClickEvent
import com.beltebex.nine.entity.advanced_search.EntityRequestAdvancedSearch
import com.beltebex.nine.entity.advanced_search.EntityResponseFilters
import com.beltebex.nine.entity.base.BaseHttpRequestEntity
import com.beltebex.nine.entity.base.BaseHttpResponseEntity
import com.beltebex.nine.entity.bind.email.EntityReqBindEmail
import com.beltebex.nine.entity.book.BookEliteLoveRequestEntity
import com.beltebex.nine.entity.bookshelf.SurpriseEntity
import com.beltebex.nine.entity.buy.SendOrderToServiceEntity
import com.beltebex.nine.entity.common.BookListEntity
import com.beltebex.nine.entity.common.LoginResponseEntity
import com.beltebex.nine.entity.content.ContentRequestEntity
import com.beltebex.nine.entity.content.NewContentResponseEntity
import com.beltebex.nine.entity.directory.entity.EntityResponseGenre
import com.beltebex.nine.entity.launcher.FCMRefreshRequestEntity
import com.beltebex.nine.entity.launcher.PublicConfigResponseEntity
import com.beltebex.nine.entity.login.FacebookLoginRequestEntity
import com.beltebex.nine.entity.login.GoogleLoginRequestEntity
import com.beltebex.nine.entity.login.LoginRequestEntity
import com.beltebex.nine.entity.login.SyncHistoryRequestEntity
import com.beltebex.nine.entity.lottery.EntityResReward
import com.beltebex.nine.entity.newest.NewestRequestEntity
import com.beltebex.nine.entity.popular.EliteHotRequestEntity
import com.beltebex.nine.entity.register.RegisterCheckEmailRequestEntity
import com.beltebex.nine.entity.register.RegisterCheckUsernameRequestEntity
import com.beltebex.nine.entity.register.RegisterRequestEntity
import com.beltebex.nine.entity.search.SearchRequestEntity
import com.beltebex.nine.entity.user.ModifyHeadPortraitResponseEntity
import com.beltebex.nine.iap.EntityPayment
import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

/**
 * Callers build the url string themselves, for example through
 * ApiUrl.getBackupUrl("ad_count/click"), and pass it on every call. Each method returns a stream
 * that is composed with RxSchedulers.getTransformer and subscribed with an ApiResponseCallback, as
 * RewardedAdManager.sendAdClickEvent does. Only responses that are a BaseHttpResponseEntity get
 * the error_code check in that callback. Other response types go straight to onSuccess. Keep
 * request bodies matched to their endpoint, because the same url and body shape is used
 * throughout.
 */
interface ApiService {

    /**
     * The reply is a BaseHttpResponseEntity, so a non-"success" error_code reaches onApiError.
     */
    @POST
    fun bindEmail(
        @Url url: String,
        @Body body: EntityReqBindEmail
    ): Observable<BaseHttpResponseEntity>

    /**
     * Takes the shared base request type. Whether the error_code check applies depends on whether
     * EntityPayment extends BaseHttpResponseEntity, since ApiResponseCallback checks the runtime
     * type.
     */
    @POST
    fun getPayment(
        @Url url: String,
        @Body body: BaseHttpRequestEntity
    ): Observable<EntityPayment>

    /**
     * One of five endpoints that return BookListEntity, so a single callback type serves all of
     * these book lists.
     */
    @POST
    fun advancedSearch(
        @Url url: String,
        @Body body: EntityRequestAdvancedSearch
    ): Observable<BookListEntity>

    /**
     * Returns BookListEntity like advancedSearch, with its own request type.
     */
    @POST
    fun eliteLove(
        @Url url: String,
        @Body body: BookEliteLoveRequestEntity
    ): Observable<BookListEntity>

    /**
     * One of four endpoints that return LoginResponseEntity, along with login, register and
     * googleLogin.
     */
    @POST
    fun facebookLogin(
        @Url url: String,
        @Body body: FacebookLoginRequestEntity
    ): Observable<LoginResponseEntity>

    /**
     * Returns BookListEntity; the body must be a NewestRequestEntity.
     */
    @POST
    fun getNewest(
        @Url url: String,
        @Body body: NewestRequestEntity
    ): Observable<BookListEntity>

    /**
     * Returns BookListEntity; the body must be a SearchRequestEntity.
     */
    @POST
    fun search(
        @Url url: String,
        @Body body: SearchRequestEntity
    ): Observable<BookListEntity>

    /**
     * Unlike the other methods, this takes a list of MultipartBody.Part parts instead of a single body.
     * HeaderInterceptor still runs for this request.
     */
    @Multipart
    @POST
    fun uploadFiles(
        @Url url: String,
        @Part parts: List<MultipartBody.Part>
    ): Observable<BaseHttpResponseEntity>

    /**
     * Like getPayment, this sends the base request type, and the response type decides whether the
     * error_code check runs.
     */
    @POST
    fun getSurprise(
        @Url url: String,
        @Body body: BaseHttpRequestEntity
    ): Observable<SurpriseEntity>

    /**
     * Sends the base request type and returns EntityResponseGenre.
     */
    @POST
    fun getGenres(
        @Url url: String,
        @Body body: BaseHttpRequestEntity
    ): Observable<EntityResponseGenre>

    /**
     * The fifth BookListEntity endpoint.
     */
    @POST
    fun eliteHot(
        @Url url: String,
        @Body body: EliteHotRequestEntity
    ): Observable<BookListEntity>

    /**
     * Only the error_code of the BaseHttpResponseEntity reply tells success from failure.
     */
    @POST
    fun refreshFcmToken(
        @Url url: String,
        @Body body: FCMRefreshRequestEntity
    ): Observable<BaseHttpResponseEntity>

    /**
     * Success is judged from error_code alone, as the reply is a BaseHttpResponseEntity.
     */
    @POST
    fun syncHistory(
        @Url url: String,
        @Body body: SyncHistoryRequestEntity
    ): Observable<BaseHttpResponseEntity>

    /**
     * Returns NewContentResponseEntity, which the error_code check covers only if that type
     * extends BaseHttpResponseEntity.
     */
    @POST
    fun getContent(
        @Url url: String,
        @Body body: ContentRequestEntity
    ): Observable<NewContentResponseEntity>

    /**
     * Sends the base request type and returns EntityResResward.
     */
    @POST
    fun getReward(
        @Url url: String,
        @Body body: BaseHttpRequestEntity
    ): Observable<EntityResReward>

    /**
     * Returns LoginResponseEntity like facebookLogin.
     */
    @POST
    fun login(
        @Url url: String,
        @Body body: LoginRequestEntity
    ): Observable<LoginResponseEntity>

    /**
     * Shares the LoginResponseEntity reply with the login endpoints.
     */
    @POST
    fun register(
        @Url url: String,
        @Body body: RegisterRequestEntity
    ): Observable<LoginResponseEntity>

    /**
     * Like uploadFiles, this takes MultipartBody.Part parts instead of one body.
     */
    @Multipart
    @POST
    fun uploadAvatar(
        @Url url: String,
        @Part parts: List<MultipartBody.Part>
    ): Observable<ModifyHeadPortraitResponseEntity>

    /**
     * A non-"success" error_code in the reply goes to onApiError.
     */
    @POST
    fun sendOrder(
        @Url url: String,
        @Body body: SendOrderToServiceEntity
    ): Observable<BaseHttpResponseEntity>

    /**
     * Sends the base request type and returns EntityResponseFilters.
     */
    @POST
    fun getFilters(
        @Url url: String,
        @Body body: BaseHttpRequestEntity
    ): Observable<EntityResponseFilters>

    /**
     * The outcome comes only from error_code in the BaseHttpResponseEntity reply.
     */
    @POST
    fun checkUsername(
        @Url url: String,
        @Body body: RegisterCheckUsernameRequestEntity
    ): Observable<BaseHttpResponseEntity>

    /**
     * Sends the base request type and returns PublicConfigResponseEntity.
     */
    @POST
    fun getPublicConfig(
        @Url url: String,
        @Body body: BaseHttpRequestEntity
    ): Observable<PublicConfigResponseEntity>

    /**
     * RewardedAdManager.sendAdClickEvent calls this with a backup url and ignores the result.
     */
    @POST
    fun reportAdClick(
        @Url url: String,
        @Body body: EntityAdClickEvent
    ): Observable<BaseHttpResponseEntity>

    /**
     * The outcome is judged by error_code, like checkUsername.
     */
    @POST
    fun checkEmail(
        @Url url: String,
        @Body body: RegisterCheckEmailRequestEntity
    ): Observable<BaseHttpResponseEntity>

    /**
     * The fourth LoginResponseEntity endpoint.
     */
    @POST
    fun googleLogin(
        @Url url: String,
        @Body body: GoogleLoginRequestEntity
    ): Observable<LoginResponseEntity>
}
