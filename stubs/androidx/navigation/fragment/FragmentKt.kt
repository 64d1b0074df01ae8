// Stand-in for androidx.navigation:navigation-fragment-ktx 2.3.5 (not served here; the Java
// navigation-fragment it extends is): the Fragment extensions findNavController() and navArgs().
package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs
import androidx.navigation.NavController

fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)

/** The fragment's arguments read once, on first use, through the Args class's static fromBundle. */
inline fun <reified Args : NavArgs> Fragment.navArgs(): Lazy<Args> = lazy(LazyThreadSafetyMode.NONE) {
  val arguments = arguments ?: throw IllegalStateException("Fragment $this has null arguments")
  Args::class.java.getMethod("fromBundle", android.os.Bundle::class.java).invoke(null, arguments) as Args
}
