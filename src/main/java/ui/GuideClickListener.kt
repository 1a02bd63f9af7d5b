/*
 * Stops the Lottie animation, then calls dismiss. That removes the guide layout and reports false
 * through the layer's onVisibilityChange. A later tap finds no parent and does nothing more.
 */
package ui

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.telvoza.tool.view.EasyGuideLayer

/**
 * A tap on the guide stops its animation and dismisses it; the dismissal starts the VPN.
 */
class GuideClickListener(val anim: LottieAnimationView, val controller: EasyGuideLayer.GuideLayout) :
    View.OnClickListener {
    override fun onClick(v: View) {
        anim.cancelAnimation()
        controller.dismiss()
    }
}
