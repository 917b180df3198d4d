/*
 * Shows the confirmation screen for closing the account and reports the outcome of the presenter's
 * unsubscribe call. The confirm button calls the presenter, and the presenter answers through
 * onUnsubscribeSuccess or onError. Both answers go through showResult, which packs the outcome
 * into arguments and navigates to the final result screen. The cancel button closes the hosting
 * activity instead of navigating.
 */
package com.telmerio.vls.app.selfcare.unsubscribe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BindingFragment
import com.telmerio.vls.app.selfcare.list.SelfCareListActivity
import com.telmerio.vls.app.selfcare.utils.SelfCareQuestion
import com.telmerio.vls.databinding.FragmentSelfcareUnsubscribeBinding
import extensions.NavigationUtils
import javax.inject.Inject
import unsubscription.UnsubscribePresenter
import unsubscription.UnsubscribeView

/**
 * Self care fragment for [UnsubscribeView]
 */
class SelfCareUnsubscribeFragment : BindingFragment<FragmentSelfcareUnsubscribeBinding>(), UnsubscribeView {
    @Inject
    lateinit var presenter: UnsubscribePresenter

    /**
     * A failure shows the error text with the support link and no logout option.
     */
    override fun onError(error: Throwable) {
        showResult(false, getString(R.string.selfcare_error_unsubscribe), true)
    }

    /**
     * A success shows the logout option and an extra bottom message, but no support link.
     */
    override fun onUnsubscribeSuccess() {
        showResult(
            true, getString(R.string.selfcare_unsubscribe_success),
            false, true,
            getString(R.string.selfcare_unsubscribe_success_message)
        )
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSelfcareUnsubscribeBinding =
        FragmentSelfcareUnsubscribeBinding::inflate

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        // The presenter is bound before the listeners are set, so a click can never reach an
        // unbound presenter.
        bindPresenter(presenter, this)

        binding.unsubscribeButton.setOnClickListener(this::onConfirmClicked)
        binding.cancelButton.setOnClickListener(this::onBackClicked)
    }

    private fun onConfirmClicked(v: View) {
        presenter.unsubscribe()
    }

    private fun onBackClicked(v: View) {
        // The fragment must be hosted by SelfCareListActivity, or this cast throws.
        goBack(requireActivity() as SelfCareListActivity)
    }

    private fun goBack(activity: SelfCareListActivity) = activity.finish()

    private fun showResult(
        response: Boolean,
        text: String,
        hasCrc: Boolean,
        hasLogout: Boolean = false,
        bottomText: String? = null
    ) {
        // The title is always the unsubscribe question's title, whichever outcome is shown.
        val args = Bundle().also {
            it.putBoolean("RESPONSE", response)
            it.putInt("TITLE_DISPLAY", SelfCareQuestion.UNSUBSCRIBE_ACCOUNT.titleRes)
            it.putString("TEXT_DISPLAY", text)
            it.putBoolean("HAS_CRC_LINK", hasCrc)
            it.putBoolean("HAS_LOGOUT", hasLogout)
            // When bottomText is null the key is left out, so the destination finds no entry
            // rather than a null value.
            bottomText?.let { bottom -> it.putString("BOTTOM_TEXT_DISPLAYED", bottom) }
        }

        NavigationUtils.navigate(findNavController(), R.id.action_self_care_unsubscribe_to_final, args)
    }
}
