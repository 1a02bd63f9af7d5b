/*
 * MeCard create form: create clicks go to ClickHandler and the contact button to ClickDispatcher,
 * and a picked contact's name, phone and e-mail are copied into the form's fields.
 */
package com.telvoza.tool.ui.type

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import app.binding.FragmentMcardBinding
import app.tool.click.ClickDispatcher
import app.tool.click.ClickHandler
import base.BaseBindingFragment
import com.telvoza.tool.vm.CreateViewModel
import contact.readContact

class MeCardFragment : BaseBindingFragment<FragmentMcardBinding>() {
    /**
     * Shared with the host activity; a field of type Lazy, which the click listener reads.
     */
    @JvmField
    val createViewModel: Lazy<CreateViewModel> = activityViewModels()

    /**
     * The launcher is registered as a field because result launchers must be registered before the
     * fragment reaches CREATED.
     */
    private val contactPicker = registerForActivityResult(ActivityResultContracts.PickContact()) { uri ->
        val contact = uri?.let { readContact(requireContext(), it) } ?: return@registerForActivityResult
        // A cancelled pick or an unreadable contact has already returned above, and if there is no
        // view left the result is dropped.
        viewBinding?.run {
            name.setText(contact.name)
            phone.setText(contact.phone)
            email.setText(contact.email)
        }
    }

    /** Lets the user pick a contact whose name, number and e-mail fill the form; needs READ_CONTACTS. */
    fun pickContact() = contactPicker.launch(null)

    override fun initListeners() {
        binding.tvCreate.setOnClickListener(ClickHandler(this))
        // The contact button asks for READ_CONTACTS first.
        binding.tvContact.setOnClickListener(ClickDispatcher(this))
    }
}
