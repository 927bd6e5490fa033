/*
 * Lets launchers without real input start with null for Void or Unit for Unit.
 */
package androidx.activity.result

import androidx.core.app.ActivityOptionsCompat

fun ActivityResultLauncher<Void>.launch(options: ActivityOptionsCompat? = null) = launch(null, options)

fun ActivityResultLauncher<Unit>.launchUnit(options: ActivityOptionsCompat? = null) =
  launch(Unit, options)
