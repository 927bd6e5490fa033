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
import g.a.b.b.f_2
import j.b0
import retrofit2.z.a
import retrofit2.z.l
import retrofit2.z.o
import retrofit2.z.q
import retrofit2.z.y

/**
 * Callers build the url string themselves, for example through
 * ApiUrl.getServerApi2("ad_count/click"), and pass it on every call. Each method returns a stream
 * that is composed with RxSchedulers.getTransformer and subscribed with an ApiResponseCallback, as
 * RewardedAdManager.sendAdClickEvent does. Only responses that are a BaseHttpResponseEntity get
 * the error_code check in that callback. Other response types go straight to onSuccess. Keep
 * request bodies matched to their endpoint, because the same url and body shape is used
 * throughout.
 */
interface ApiService {

    @o
    fun bindEmail(
        @y url: String,
        @a body: EntityReqBindEmail
    ): f_2<BaseHttpResponseEntity>

    @o
    fun getPayment(
        @y url: String,
        @a body: BaseHttpRequestEntity
    ): f_2<EntityPayment>

    @o
    fun advancedSearch(
        @y url: String,
        @a body: EntityRequestAdvancedSearch
    ): f_2<BookListEntity>

    @o
    fun eliteLove(
        @y url: String,
        @a body: BookEliteLoveRequestEntity
    ): f_2<BookListEntity>

    @o
    fun facebookLogin(
        @y url: String,
        @a body: FacebookLoginRequestEntity
    ): f_2<LoginResponseEntity>

    @o
    fun getNewest(
        @y url: String,
        @a body: NewestRequestEntity
    ): f_2<BookListEntity>

    @o
    fun search(
        @y url: String,
        @a body: SearchRequestEntity
    ): f_2<BookListEntity>

    /**
     * Unlike the other methods, this takes a list of b0.c parts instead of a single body.
     * HeaderInterceptor still runs for this request.
     */
    @l
    @o
    fun uploadFiles(
        @y url: String,
        @q parts: List<b0.c>
    ): f_2<BaseHttpResponseEntity>

    @o
    fun getSurprise(
        @y url: String,
        @a body: BaseHttpRequestEntity
    ): f_2<SurpriseEntity>

    @o
    fun getGenres(
        @y url: String,
        @a body: BaseHttpRequestEntity
    ): f_2<EntityResponseGenre>

    @o
    fun eliteHot(
        @y url: String,
        @a body: EliteHotRequestEntity
    ): f_2<BookListEntity>

    @o
    fun refreshFcmToken(
        @y url: String,
        @a body: FCMRefreshRequestEntity
    ): f_2<BaseHttpResponseEntity>

    @o
    fun syncHistory(
        @y url: String,
        @a body: SyncHistoryRequestEntity
    ): f_2<BaseHttpResponseEntity>

    @o
    fun getContent(
        @y url: String,
        @a body: ContentRequestEntity
    ): f_2<NewContentResponseEntity>

    @o
    fun getReward(
        @y url: String,
        @a body: BaseHttpRequestEntity
    ): f_2<EntityResReward>

    @o
    fun login(
        @y url: String,
        @a body: LoginRequestEntity
    ): f_2<LoginResponseEntity>

    @o
    fun register(
        @y url: String,
        @a body: RegisterRequestEntity
    ): f_2<LoginResponseEntity>

    /**
     * Like uploadFiles, this takes b0.c parts instead of one body.
     */
    @l
    @o
    fun uploadAvatar(
        @y url: String,
        @q parts: List<b0.c>
    ): f_2<ModifyHeadPortraitResponseEntity>

    @o
    fun sendOrder(
        @y url: String,
        @a body: SendOrderToServiceEntity
    ): f_2<BaseHttpResponseEntity>

    @o
    fun getFilters(
        @y url: String,
        @a body: BaseHttpRequestEntity
    ): f_2<EntityResponseFilters>

    @o
    fun checkUsername(
        @y url: String,
        @a body: RegisterCheckUsernameRequestEntity
    ): f_2<BaseHttpResponseEntity>

    @o
    fun getPublicConfig(
        @y url: String,
        @a body: BaseHttpRequestEntity
    ): f_2<PublicConfigResponseEntity>

    /**
     * Used by RewardedAdManager after each rewarded video click.
     */
    @o
    fun reportAdClick(
        @y url: String,
        @a body: EntityAdClickEvent
    ): f_2<BaseHttpResponseEntity>

    @o
    fun checkEmail(
        @y url: String,
        @a body: RegisterCheckEmailRequestEntity
    ): f_2<BaseHttpResponseEntity>

    @o
    fun googleLogin(
        @y url: String,
        @a body: GoogleLoginRequestEntity
    ): f_2<LoginResponseEntity>
}
