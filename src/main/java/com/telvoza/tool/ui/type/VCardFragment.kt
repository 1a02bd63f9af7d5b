/*
 * vCard create form, wired the other way round from the MeCard form: create clicks go to
 * ClickDispatcher and the contact button to ClickHandler. A picked contact fills the name, number
 * and e-mail fields.
 */
package com.telvoza.tool.ui.type

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import app.binding.VcardBinding
import app.tool.click.ClickDispatcher
import app.tool.click.ClickHandler
import base.BaseBindingFragment
import com.telvoza.tool.vm.CreateViewModel
import contact.readContact

class VCardFragment : BaseBindingFragment<VcardBinding>() {
    /**
     * Shared with the host activity; a field of type Lazy, which the click listener reads.
     */
    @JvmField
    val viewModel: Lazy<CreateViewModel> = activityViewModels()

    /**
     * The launcher is registered as a field because result launchers must be registered before the
     * fragment reaches CREATED.
     */
    private val contactPicker = registerForActivityResult(ActivityResultContracts.PickContact()) { uri ->
        val contact = uri?.let { readContact(requireContext(), it) } ?: return@registerForActivityResult
        // A cancelled pick or an unreadable contact has already returned above, and if there is no
        // view left the result is dropped.
        viewBinding?.run {
            etName.setText(contact.name)
            etPhone.setText(contact.phone)
            etEmail.setText(contact.email)
        }
    }

    /** Lets the user pick a contact whose name, number and e-mail fill the form; needs READ_CONTACTS. */
    fun pickContact() = contactPicker.launch(null)

    override fun initListeners() {
        binding.tvCreate.setOnClickListener(ClickDispatcher(this))
        // The contact button asks for READ_CONTACTS first.
        binding.tvContact.setOnClickListener(ClickHandler(this))
    }
}
