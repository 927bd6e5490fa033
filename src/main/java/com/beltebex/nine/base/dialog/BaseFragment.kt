/*
 * Base fragment that inflates getLayoutId's layout, then calls prepareViews, bindViews and
 * finishViewSetup in that order once the view exists. onCreate sets up DisplayUtils with this
 * fragment's resources before any view is built. A private view cache is emptied whenever the view
 * is destroyed.
 */
package com.beltebex.nine.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.beltebex.nine.utils.DisplayUtils

/**
 * Fragment的基类
 *
 */
abstract class BaseFragment : Fragment() {

  abstract fun getLayoutId(): Int

  abstract fun prepareViews()

  abstract fun bindViews(targetView: View, savedInstanceState: Bundle?)

  abstract fun finishViewSetup()

  private val viewCache = mutableMapOf<Int, View>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    //初始化DisplayUtils
    DisplayUtils.init(resources)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Passes false for attachToRoot because the fragment manager adds the returned view to the
    // container itself.
    return inflater.inflate(getLayoutId(), container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The fragment can outlive its view, so any views held in the cache are dropped with the old
    // hierarchy.
    clearViewCache()
  }

  open fun clearViewCache() {
    viewCache.clear()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    prepareViews()
    //绑定view
    bindViews(view, savedInstanceState)
    finishViewSetup()
  }

}
