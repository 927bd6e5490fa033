/*
 * Builds the "me" tab, which shows a user header, a night-mode switch and a set of rows that open
 * other screens. On bind it sets the toolbar title, shows a help red dot until help has been
 * opened, syncs the switch with a stored flag, hands eleven row views to setClickListeners and
 * fills the header from stored login data. All view lookups go through findViewCached, whose
 * viewCache lives until onDestroyView clears it. The header is refreshed on bind and on every
 * resume, and each tap is dispatched by view id in onClick.
 */
package app.ui.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.ViewIds
import app.config.ConfigKeys
import com.bumptech.glide.Glide
import com.beltebex.nine.base.AdManager
import com.beltebex.nine.base.dialog.BaseFragment
import com.beltebex.nine.base.dialog.setClickListeners
import com.beltebex.nine.utils.ShareHelper
import com.beltebex.nine.utils.prefs.SharedPrefs
import com.beltebex.nine.view.about.ActivityAbout
import com.beltebex.nine.view.feedback.FeedbackActivity
import com.beltebex.nine.view.help.HelpActivity
import com.beltebex.nine.view.launcher.ActivityLauncher
import com.beltebex.nine.view.login.ActivityLogin
import com.beltebex.nine.view.message.MessageActivity
import com.beltebex.nine.view.person_page.PersonPageActivity
import com.beltebex.nine.view.policy.PrivacyPolicyActivity
import com.beltebex.nine.view.setting.SettingActivity
import com.beltebex.nine.view.source.SourceActivity
import com.beltebex.nine.view.user.ActivityUserInfo
import com.modyolo.nine.R

/**
 * Implements View.OnClickListener so one onClick method can route every row tap by comparing the
 * tapped view's id.
 */
class MineFragment : BaseFragment(), View.OnClickListener {

    // Views looked up by id, kept until the view is destroyed
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    companion object {
        fun create(): MineFragment {
            return MineFragment()
        }

        // Static entry point that forwards a switch change to the private handler, taking the
        // context from the switch that changed.
        @JvmStatic
        fun onNightModeSwitch(fragment: MineFragment, buttonView: CompoundButton, checked: Boolean) {
            fragment.onNightModeSwitch(buttonView.context, checked)
        }
    }

    /**
     * Dropping the cached views prevents references into a destroyed view hierarchy from being
     * reused after the fragment's view is recreated.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab3
    }

    override fun prepareViews() {}

    override fun bindViews(view: View, savedInstanceState: Bundle?) {
        (findViewCached(ViewIds.toolbar) as Toolbar).setTitle(R.string.me_actionbar_title)

        // The red dot stays visible only while "key_new_help" is false; the help branch of onClick
        // sets it to true.
        if (!SharedPrefs.create(view.context).getBoolean("key_new_help")){
            (findViewCached(ViewIds.helpRedDot) as TextView?)!!.setVisibility(View.VISIBLE)
        }
        (findViewCached(ViewIds.nightModeSwitch) as SwitchCompat).setChecked(SharedPrefs.create(view.context).getBoolean("key_night_mode"))
        (findViewCached(ViewIds.nightModeSwitch) as SwitchCompat).setOnCheckedChangeListener(ToggleCheckedListener(this))

        // Each of these rows resolves to the R.id values handled in onClick; a row missing from
        // the layout is passed as null.
        setClickListeners(findViewCached(ViewIds.rootAbout) as RelativeLayout?, findViewCached(ViewIds.rootFeedback) as RelativeLayout?, findViewCached(ViewIds.rootHeader) as RelativeLayout?, findViewCached(ViewIds.rootHelp) as RelativeLayout?, findViewCached(ViewIds.rootHomePage) as RelativeLayout?, findViewCached(ViewIds.rootLanguage) as RelativeLayout?, findViewCached(ViewIds.rootMessage) as RelativeLayout?, findViewCached(ViewIds.rootPrivacy) as RelativeLayout?,  findViewCached(ViewIds.rootRemoveAds) as RelativeLayout?, findViewCached(ViewIds.rootSet) as RelativeLayout?, findViewCached(ViewIds.rootShare) as RelativeLayout?)

        updateUserInfo(view.context)
    }


    override fun finishViewSetup() {

    }

    /**
     * Returns the cached view or looks it up in the current root view; a null result is not
     * cached, so a call made before the view exists retries on the next call.
     */
    fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * getContext() can be null while the fragment is detached, so a null context skips the
     * refresh.
     */
    private fun updateUserInfo(context: Context?) {
        if (null == context) {
            return
        }

        // A blank stored token means logged out: default portrait, the "not logged in" text, the
        // login prompt shown, and the logged-in icon and VIP badge hidden.
        if (SharedPrefs.create(context).getString("key_token").isBlank()) {
            Glide.with(findViewCached(ViewIds.portrait) as ImageView).load(R.drawable.ic_default_portrait)
                .circleCrop().into(findViewCached(ViewIds.portrait) as ImageView)

            (findViewCached(ViewIds.userName) as TextView?)!!.text = getString(R.string.me_not_login)
            (findViewCached(ViewIds.loginPrompt) as TextView?)!!.setVisibility(View.VISIBLE)
            (findViewCached(ViewIds.loggedInIcon) as ImageView?)!!.setVisibility(View.GONE)
            (findViewCached(ViewIds.vipBadge) as View?)!!.setVisibility(View.GONE)
        } else {
            // The "?t=" suffix, for example "…/head.jpg?t=1700", changes the URL whenever the
            // stored picture time changes, so Glide, which caches by URL, fetches the new
            // portrait.
            Glide.with(findViewCached(ViewIds.portrait) as ImageView)
                .load(
                    SharedPrefs.create(context).getString("key_user_head_pic")
                            + "?t=" + SharedPrefs.create(context).getString("key_user_pic_time")
                )
                .circleCrop().into(findViewCached(ViewIds.portrait) as ImageView)

            (findViewCached(ViewIds.userName) as TextView?)!!.text = SharedPrefs.create(context).getString("key_user_name")
            (findViewCached(ViewIds.loginPrompt) as TextView?)!!.setVisibility(View.GONE)
            (findViewCached(ViewIds.loggedInIcon) as ImageView?)!!.setVisibility(View.VISIBLE)
            // The badge shows only when the stored int is exactly 1; 0 or any other value hides
            // it.
            if (1 == SharedPrefs.create(context).getInt(ConfigKeys.KEY_USER_IS_VIP)) {
                (findViewCached(ViewIds.vipBadge) as View?)!!.setVisibility(View.VISIBLE)
            } else {
                (findViewCached(ViewIds.vipBadge) as View?)!!.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Stores the choice before restarting, so the recreated fragment's bindViews reads the new
     * value back into the switch.
     */
    private fun onNightModeSwitch(context: Context, checked: Boolean) {
        SharedPrefs.create(context).putBoolean("key_night_mode", checked)
        if (checked) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        // NEW_TASK with CLEAR_TASK discards the current task and starts the launcher as its root,
        // so every screen is rebuilt under the new mode.
        val intent = Intent(getActivity(), ActivityLauncher::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    override fun onClick(v: View) {
        val id = v.getId()
        // This check runs before the id dispatch, so a logged-out user is sent to login from every
        // row, including about and privacy.
        if (SharedPrefs.create(v.context).getString("key_token").isBlank()) {
            startActivity(Intent(getContext(), ActivityLogin::class.java))
            return
        }
        if (id == R.id.root_about) {
            startActivity(Intent(getActivity(), ActivityAbout::class.java))
        } else if (id == R.id.root_feedback) {
            startActivity(Intent(getActivity(), FeedbackActivity::class.java))
        } else if (id == R.id.root_header) {
            startActivity(Intent(getActivity(), ActivityUserInfo::class.java))
        } else if (id == R.id.root_help) {
            // Marks help as seen and hides the dot with INVISIBLE, which keeps its layout space,
            // before opening the help screen.
            SharedPrefs.create(v.context).putBoolean("key_new_help", true)
            (findViewCached(ViewIds.helpRedDot) as TextView?)!!.setVisibility(View.INVISIBLE)
            startActivity(Intent(getActivity(), HelpActivity::class.java))
        } else if (id == R.id.root_language) {
            val intent = Intent(getActivity(), SourceActivity::class.java)
            intent.putExtra("showMenu", true)

            startActivity(intent)
        } else if (id == R.id.root_message) {
            startActivity(Intent(getActivity(), MessageActivity::class.java))
        } else if (id == R.id.root_remove_ads) {
            // removeAds needs a non-null activity, so a tap while the fragment is detached does
            // nothing.
            if (getActivity() != null) {
                AdManager.removeAds((getActivity())!!)
            }
        } else if (id == R.id.root_privacy) {
            startActivity(Intent(getActivity(), PrivacyPolicyActivity::class.java))
        } else if (id == R.id.root_share) {
            // Share title, intro and URL all come from preferences, so whatever strings were
            // stored last are shared.
            ShareHelper.getInstance().share(
                v.getContext(),
                SharedPrefs.create(v.context).getString("app_share_title"),
                SharedPrefs.create(v.context).getString("app_share_intro"),
                SharedPrefs.create(v.context).getString("app_share_url")
            )
        } else if (id == R.id.root_set) {
            startActivity(Intent(getActivity(), SettingActivity::class.java))
        } else if (id == R.id.root_home_page) {
            val intent = Intent(getActivity(), PersonPageActivity::class.java)
            // The person page gets the current user's id, name and VIP int, plus the same
            // timestamped portrait URL used in the header.
            intent.putExtra("user_id", SharedPrefs.create(context).getString("key_user_id"))
            intent.putExtra(
                "head_image", SharedPrefs.create(context).getString("key_user_head_pic")
                        + "?t=" + SharedPrefs.create(context).getString("key_user_pic_time")
            )
            intent.putExtra("user_name", SharedPrefs.create(context).getString("key_user_name"))
            intent.putExtra("is_vip", SharedPrefs.create(context).getInt(ConfigKeys.KEY_USER_IS_VIP))
            startActivity(intent)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing runs after the view is destroyed so later lookups cannot return views from the
        // old hierarchy.
        clearViewCache()
    }
    override fun onResume() {
        super.onResume()
        // Refreshing on resume picks up login, logout or profile changes made in other screens.
        updateUserInfo(getContext())
    }

}
