/*
 * Runs the block with the Context right away if one is available, otherwise suspends until a
 * listener receives it.
 */
package androidx.activity.contextaware

import android.content.Context
import kotlinx.coroutines.suspendCancellableCoroutine

suspend inline fun <R> ContextAware.withContextAvailable(
  crossinline onContextAvailable: (Context) -> R
): R {
  val context = peekAvailableContext()
  if (context != null) {
    return onContextAvailable(context)
  }
  return suspendCancellableCoroutine { co ->
    val listener = object : OnContextAvailableListener {
      override fun onContextAvailable(context: Context) {
        // runCatching passes the block's result, or any exception it throws, back to the suspended
        // caller.
        co.resumeWith(runCatching { onContextAvailable(context) })
      }
    }
    addOnContextAvailableListener(listener)
    // On cancel, the listener is removed so it does not stay registered.
    co.invokeOnCancellation { removeOnContextAvailableListener(listener) }
  }
}
