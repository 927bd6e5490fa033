/*
 * Gives the Kotlin code one place to get its R.id values, so a renamed resource id needs changing
 * only here. Several properties are aliases of one id, and some alias names differ from the
 * resource name they point to. Every value is an Int copied from R.id when the object is first
 * used.
 */
package app

import com.modyolo.nine.R

/**
 * The view ids of the Kotlin screens and widgets under the names they read them by; a camelCase and a snake_case
 * name of one view are the same id.
 */
object ViewIds {
    val toolbar = R.id.toolbar
    val helpRedDot = R.id.help_red_dot
    val nightModeSwitch = R.id.night_mode_switch
    val rootAbout = R.id.root_about
    val rootFeedback = R.id.root_feedback
    val rootHeader = R.id.root_header
    val rootHelp = R.id.root_help
    val rootHomePage = R.id.root_home_page
    val rootLanguage = R.id.root_language
    val rootMessage = R.id.root_message
    val rootPrivacy = R.id.root_privacy
    val rootRemoveAds = R.id.root_remove_ads
    val rootSet = R.id.root_set
    val rootShare = R.id.root_share
    val portrait = R.id.portrait
    val userName = R.id.user_name
    val loginPrompt = R.id.login_prompt
    val loggedInIcon = R.id.logged_in_icon
    val vipBadge = R.id.vip_badge
    /**
     * book_item_layout, bookItemLayout and bookItem all hold one id, so code written against any
     * of these names finds the same view.
     */
    val book_item_layout = R.id.book_item_layout
    val bookItemLayout = R.id.book_item_layout
    val bookItem = R.id.book_item_layout
    val book_cover = R.id.book_cover
    val bookCover = R.id.book_cover
    val book_name = R.id.book_name
    val bookName = R.id.book_name
    val book_subtitle = R.id.book_subtitle
    /**
     * bookAuthor is not a separate view: it resolves to book_subtitle.
     */
    val bookAuthor = R.id.book_subtitle
    val book_last_chapter = R.id.book_last_chapter
    val lastChapter = R.id.book_last_chapter
    val bookLastChapter = R.id.book_last_chapter
    val book_update_time = R.id.book_update_time
    /**
     * bookModifyTime resolves to book_update_time.
     */
    val bookModifyTime = R.id.book_update_time
    val allViews = R.id.all_views
    val book_badge = R.id.book_badge
    val bookBadge = R.id.book_badge
    /**
     * The resource is named reload_btn, not reload_button.
     */
    val reload_button = R.id.reload_btn
    val reloadButton = R.id.reload_btn
    /**
     * Both names resolve to the camelCase resource swipeRefreshLayout, unlike most ids here.
     */
    val swipe_refresh = R.id.swipeRefreshLayout
    val swipeRefreshLayout = R.id.swipeRefreshLayout
    val recycler_view = R.id.recycler_view
    val recyclerView = R.id.recycler_view
    val adContainer = R.id.ad_container
    val noDataImage = R.id.no_data_image
    /**
     * The no-data texts use the plain ids text1 and text2, so noResultText and noDataSubtitle are
     * the only names here that tie them to their role.
     */
    val noResultText = R.id.text1
    val noDataSubtitle = R.id.text2
    val noDataButton = R.id.no_data_button
    val historyText = R.id.history_text
    /**
     * The turntable ids keep their resource names as they are, with no camelCase alias.
     */
    val iv_start = R.id.iv_start
    val tv_lottery_times = R.id.tv_lottery_times
    val cl_turntable = R.id.cl_turntable
    /**
     * Eight reward labels, tv_reward_0 to tv_reward_7, one property per index.
     */
    val tv_reward_0 = R.id.tv_reward_0
    val tv_reward_1 = R.id.tv_reward_1
    val tv_reward_2 = R.id.tv_reward_2
    val tv_reward_3 = R.id.tv_reward_3
    val tv_reward_4 = R.id.tv_reward_4
    val tv_reward_5 = R.id.tv_reward_5
    val tv_reward_6 = R.id.tv_reward_6
    val tv_reward_7 = R.id.tv_reward_7
}
