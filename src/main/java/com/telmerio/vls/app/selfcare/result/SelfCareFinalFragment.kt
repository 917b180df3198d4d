/*
 * Fills the final screen entirely from its arguments: the title resource, the message and its
 * color, an optional bottom text, and whether the contact link and the logout button appear. Both
 * entries act on the hosting activity through the navigation extensions.
 */
package com.telmerio.vls.app.selfcare.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BindingFragment
import com.telmerio.vls.databinding.FragmentSelfCareFinalBinding
import navigation.navigateHome
import navigation.navigateTo
import views.setVisible

/**
 * The last step of a self-care flow: shows the result it is handed (see SelfCareUnsubscribeFragment).
 * The logout entry leaves for the home screen: the sign-in stand-in has no sign-out.
 */
class SelfCareFinalFragment : BindingFragment<FragmentSelfCareFinalBinding>() {

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSelfCareFinalBinding =
        FragmentSelfCareFinalBinding::inflate

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        val args = requireArguments()
        // TITLE_DISPLAY must hold a string resource id. getInt gives 0 when the key is absent.
        binding.finalTitle.setText(args.getInt("TITLE_DISPLAY"))
        binding.finalText.text = args.getString("TEXT_DISPLAY")
        binding.finalText.setTextColor(
            ContextCompat.getColor(requireContext(), if (args.getBoolean("RESPONSE")) R.color.primary else R.color.error)
        )
        binding.finalBottomText.text = args.getString("BOTTOM_TEXT_DISPLAYED")
        // Visibility follows whether the key exists, not its value. A key holding null still shows
        // an empty line.
        binding.finalBottomText.setVisible(args.containsKey("BOTTOM_TEXT_DISPLAYED"))
        // HAS_CRC_LINK and HAS_LOGOUT default to false, so both entries stay hidden unless asked
        // for.
        binding.crcLink.setVisible(args.getBoolean("HAS_CRC_LINK"))
        binding.crcLink.setOnClickListener { requireActivity().navigateTo(R.id.nav_contact_us) }
        binding.logoutButton.setVisible(args.getBoolean("HAS_LOGOUT"))
        // This leaves for the home screen; nothing here signs the user out.
        binding.logoutButton.setOnClickListener { requireActivity().navigateHome() }
    }
}
