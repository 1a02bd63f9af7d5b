/*
 * Subclasses choose their layout through the type argument alone; onCreate inflates it and then
 * calls initView and setupViews in that order.
 */
package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import unnamed.genericBindingClass
import unnamed.inflateBindingWithGeneric

/**
 * Inflates the binding named by VB and shows its root, then runs the hooks. VB is bound to Any, not
 * ViewBinding, so a screen without a layout (BaseActivity<Any>) inflates nothing.
 */
abstract class BaseActivity<VB : Any> : AppCompatActivity() {

    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When no binding class is found, binding stays uninitialized, and reading it throws
        // UninitializedPropertyAccessException.
        if (genericBindingClass() != null) {
            binding = inflateBindingWithGeneric(layoutInflater, null, false)
            setContentView((binding as ViewBinding).root)
        }
        initView()
        setupViews()
    }

    open fun initView() {}

    open fun setupViews() {}
}
