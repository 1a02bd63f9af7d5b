/*
 * The list holds shared CreateType objects whose selected flags this listener rewrites while the
 * adapter displays them. Each accepted tap also replaces the form in the activity's fragment
 * container. codeTypeAt is a separate position lookup for history.
 */
package app.listener

import android.view.View
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.telvoza.tool.ui.CreateActivity
import com.telvoza.tool.ui.type.FacebookFragment
import com.telvoza.tool.ui.type.InstagramFragment
import com.telvoza.tool.ui.type.MeCardFragment
import com.telvoza.tool.ui.type.PhoneFragment
import com.telvoza.tool.ui.type.PinterestFragment
import com.telvoza.tool.ui.type.QRCodeType
import com.telvoza.tool.ui.type.SmsFragment
import com.telvoza.tool.ui.type.TextFragment
import com.telvoza.tool.ui.type.TwitterFragment
import com.telvoza.tool.ui.type.VCardFragment
import com.telvoza.tool.ui.type.WebFragment
import com.telvoza.tool.ui.type.YoutubeFragment
import home.CreateType
import unnamed.FragmentUtils

/**
 * Selects the tapped create type and shows its form. Positions follow the order CreateActivity
 * lists the types in.
 */
class ItemClickListener(val list: List<CreateType>, val activity: CreateActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Tapping the type already selected returns early, so its form is not recreated and the
        // typed input stays.
        if (list[position].selected) return
        // Exactly one flag ends up true: tapping position 3 sets index 3 to true and every other
        // index to false.
        list.forEachIndexed { index, type -> type.selected = index == position }
        adapter.notifyDataSetChanged()
        FragmentUtils.loadFragment(activity, activity.binding.fragmentContainer.id, fragmentAt(position))
    }

    /**
     * Any position from 10 up gives YoutubeFragment; a new instance is built on every tap.
     */
    private fun fragmentAt(position: Int): Fragment = when (position) {
        0 -> WebFragment()
        1 -> TextFragment()
        2 -> VCardFragment()
        3 -> MeCardFragment()
        4 -> PhoneFragment()
        5 -> SmsFragment()
        6 -> FacebookFragment()
        7 -> InstagramFragment()
        8 -> PinterestFragment()
        9 -> TwitterFragment()
        else -> YoutubeFragment()
    }

    companion object {
        /** The code type History gives the content that the create page at this position makes. */
        fun codeTypeAt(position: Int): QRCodeType = when (position) {
            // Positions 0 and 6 onward all give WEB, so the social-network types share that code
            // type.
            1 -> QRCodeType.TEXT
            2 -> QRCodeType.VCARD
            3 -> QRCodeType.MECARD
            4 -> QRCodeType.PHONE
            5 -> QRCodeType.SMS
            else -> QRCodeType.WEB
        }
    }
}
