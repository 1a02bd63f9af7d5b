/*
 * Inflates a ViewBinding picked by reflection from a generic superclass's type argument.
 * genericBindingClass finds the binding class, and inflateBindingWithGeneric calls that class's
 * static inflate with the given inflater, parent and attach flag.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * The first ViewBinding class among the type arguments of this object's generic superclasses,
 * searched from its own class upwards; null when none names one (e.g. BaseActivity<Any>).
 */
fun Any.genericBindingClass(): Class<*>? {
    var type: Class<*>? = javaClass
    while (type != null && type != Any::class.java) {
        val superType = type.genericSuperclass
        // Only type arguments that are plain classes count, so a type variable such as an
        // intermediate class's own VB is skipped and the search moves up to the next superclass.
        if (superType is ParameterizedType) {
            superType.actualTypeArguments
                .filterIsInstance<Class<*>>()
                .firstOrNull { ViewBinding::class.java.isAssignableFrom(it) }
                ?.let { return it }
        }
        type = type.superclass
    }
    return null
}

/**
 * Inflates the binding named by the type argument of this object's generic superclass, through
 * the binding's static inflate(LayoutInflater, ViewGroup, boolean).
 */
@Suppress("UNCHECKED_CAST")
fun <VB> Any.inflateBindingWithGeneric(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VB {
    val bindingClass = genericBindingClass()
        ?: throw IllegalStateException("${javaClass.name} names no ViewBinding type argument")
    // The lookup needs the primitive boolean class to match inflate's signature; a boxed Boolean
    // would make getMethod throw NoSuchMethodException.
    val inflate = bindingClass.getMethod(
        "inflate",
        LayoutInflater::class.java,
        ViewGroup::class.java,
        Boolean::class.javaPrimitiveType
    )
    return inflate.invoke(null, inflater, parent, attachToParent) as VB
}
