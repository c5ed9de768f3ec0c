package com.bravirex.sdk_components.core.utils.view_binding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The fragment's view binding, bound again whenever the fragment has a new view.
 */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingDelegate(bind)

/**
 * The same, through the binding class's generated static `bind(View)`.
 */
inline fun <reified T : ViewBinding> Fragment.viewBinding(): ReadOnlyProperty<Fragment, T> =
    viewBinding { view -> T::class.java.getMethod("bind", View::class.java).invoke(null, view) as T }

class FragmentViewBindingDelegate<T : ViewBinding>(
    private val bind: (View) -> T,
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = thisRef.requireView()
        // A binding whose root is not the current view belongs to an old view, so it is bound
        // again. Reading the binding while the fragment has no view throws from requireView.
        return binding?.takeIf { it.root === view } ?: bind(view).also { binding = it }
    }
}
