/*
 * Ties the binding's life to the fragment's view. onCreateView inflates the binding through the
 * subclass's inflater function and keeps it, onViewCreated then hands over to initContent, and
 * onDestroyView drops the binding again.
 */
package com.telmerio.vls.app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.telmerio.cyclocity.vls.core.utils.AndroidUtils
import dagger.android.support.AndroidSupportInjection

/**
 * Every fragment's base: injects the fragment, inflates its binding and calls [initContent] once
 * its view exists.
 */
abstract class BindingFragment<VB : ViewBinding> : Fragment() {

    private var viewBinding: VB? = null

    /**
     * Reading this before onCreateView or after onDestroyView throws IllegalStateException, so
     * code that outlives the view must not use it.
     */
    val binding: VB
        get() = checkNotNull(viewBinding) { "No view: the binding lives from onCreateView to onDestroyView" }

    abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB

    override fun onAttach(context: Context) {
        // Injected before super.onAttach, so injected fields are set before initContent or any
        // later callback runs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * attachToParent is false because the fragment manager adds the returned root to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        getBindingInflater()(inflater, container, false).also { viewBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initContent(savedInstanceState)
    }

    open fun initContent(savedInstanceState: Bundle?) {}

    @Suppress("UNUSED_PARAMETER")
    fun bindPresenter(presenter: Any, view: Any) {
        lifecycle.addObserver(presenterObserver(presenter))
    }

    open fun showFailure(error: Throwable) {
        AndroidUtils.showErrorDialog(requireContext(), error)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the old view hierarchy can be collected while the fragment itself
        // lives on, e.g. in the back stack.
        viewBinding = null
    }
}
