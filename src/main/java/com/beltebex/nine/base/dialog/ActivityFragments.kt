/*
 * Helpers for fragments, the toolbar and click handling on an activity. Each fragment helper runs
 * its own transaction, and commitAllowingStateLoss keeps it from throwing after the activity's
 * state is saved.
 */
package com.beltebex.nine.base.dialog

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

//将fragment添加进activity
fun AppCompatActivity.addFragment(fragment: Fragment, frameId: Int, tag: String) {
  supportFragmentManager.beginTransaction().add(frameId, fragment, tag)
    .commitAllowingStateLoss()
}

fun AppCompatActivity.hideFragment(fragment: Fragment?) {
  // A null fragment is skipped and no transaction is started.
  if (fragment != null) {
    supportFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss()
  }
}

fun AppCompatActivity.showFragment(fragment: Fragment?) {
  if (fragment != null) {
    supportFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
  }
}

//AppCompatActivity的toolbar设置
fun AppCompatActivity.setupToolbar(toolbar: Toolbar, title: String?, displayHomeAsUp: Boolean) {
  toolbar.setTitle(title)
  setSupportActionBar(toolbar)
  // This runs after setSupportActionBar, so supportActionBar here is the given toolbar.
  supportActionBar?.setDisplayHomeAsUpEnabled(displayHomeAsUp)
}

//给每一个非空view 统一设置一个onclick回调监听器
fun View.OnClickListener.setClickListeners(vararg views: View?) {
  // Null entries are skipped, and every non-null view shares this one listener.
  for (view in views) {
    view?.setOnClickListener(this)
  }
}

/**
 * Returns -2 on every read.
 */
val invalidId: Int
  get() = -2
