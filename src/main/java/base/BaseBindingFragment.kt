/*
 * Subclasses get a binding inflated from their type argument and override only the hooks they
 * need; every hook is empty by default.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import unnamed.inflateBindingWithGeneric

/**
 * Inflates the binding named by VB as the fragment's view. Once the view exists the hooks run in
 * the order initData, initViews, setupViews, initListeners; when it is destroyed, releaseBinding
 * then onDestroyBinding.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {

    lateinit var binding: VB

    /** The binding, or null before the view is first created. */
    val viewBinding: VB?
        get() = if (::binding.isInitialized) binding else null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned view to container
        // itself.
        binding = inflateBindingWithGeneric(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initViews()
        setupViews()
        initListeners()
    }

    override fun onDestroyView() {
        // The binding field is not cleared here, so after the first view exists viewBinding stays
        // non-null and refers to these views until the next onCreateView.
        releaseBinding()
        onDestroyBinding()
        // super runs last so both hooks still run while the view exists.
        super.onDestroyView()
    }

    open fun initData() {}

    open fun initViews() {}

    open fun setupViews() {}

    open fun initListeners() {}

    open fun releaseBinding() {}

    open fun onDestroyBinding() {}
}
