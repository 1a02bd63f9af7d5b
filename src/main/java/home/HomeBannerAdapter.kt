/*
 * Feeds a banner carousel with two page kinds chosen by BannerModel.viewType: type 1 is a VPN
 * status card and type 2 a QR image. onCreateHolder builds the holder for the type that
 * getItemViewType returns. onBindView then either sets the VPN card's views from vpnState or loads
 * the image with Glide.
 */
package home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.telvoza.tool.R
import com.lannorix.vpncore.base.VPN.VPNState
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class HomeBannerAdapter(list: List<BannerModel>) :
    BannerAdapter<BannerModel, RecyclerView.ViewHolder>(list) {

    /**
     * Read only while binding; nothing here rebinds on change, so the VPN page updates only when
     * it is bound again.
     */
    var vpnState = VPNState.NOT_CONNECTED

    /**
     * getRealData maps the carousel position to its data item, so the type follows the item rather
     * than the page index.
     */
    override fun getItemViewType(position: Int): Int {
        return getRealData(position).viewType
    }

    override fun onBindView(
        holder: RecyclerView.ViewHolder?,
        data: BannerModel?,
        position: Int,
        pageSize: Int
    ) {
        // A null holder gives a null type, which matches neither branch, so nothing is bound.
        val viewType = holder?.itemViewType
        if (viewType == 1) {
            val vpnHolder = holder as VpnHolder
            // Each listed state shows exactly one of the three views. The Lottie animation runs
            // only while connecting and is cancelled in the other listed states.
            when (vpnState) {
                VPNState.CONNECTED -> {
                    vpnHolder.connectedView.visibility = View.VISIBLE
                    vpnHolder.disconnectView.visibility = View.GONE
                    vpnHolder.connectingView.visibility = View.GONE
                    vpnHolder.connectingAnim.cancelAnimation()
                }

                VPNState.CONNECTING -> {
                    vpnHolder.disconnectView.visibility = View.GONE
                    vpnHolder.connectingView.visibility = View.VISIBLE
                    vpnHolder.connectedView.visibility = View.GONE
                    vpnHolder.connectingAnim.playAnimation()
                }

                VPNState.NOT_CONNECTED, VPNState.DISCONNECTING -> {
                    vpnHolder.disconnectView.visibility = View.VISIBLE
                    vpnHolder.connectingView.visibility = View.GONE
                    vpnHolder.connectedView.visibility = View.GONE
                    vpnHolder.connectingAnim.cancelAnimation()
                }

                else -> {
                    // Do nothing
                }
            }

        } else if (viewType == 2) {
            // This cast relies on onCreateHolder pairing type 2 with ImageHolder.
            val imageView = (holder as ImageHolder).imageView
            /**
             * 使用Glide加载图片
             */
            Glide.with(imageView)
                .load(data?.image)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(CenterCrop())
                .into(imageView);
        }
    }

    /**
     * Type 1 inflates the VPN layout into a VpnHolder, and type 2 inflates the QR layout into an
     * ImageHolder.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType) {
            1 -> {
                val view = BannerUtils.getView(parent, R.layout.view_banner_vpn)
                return VpnHolder(view)
            }
            2 -> {
                val view = BannerUtils.getView(parent, R.layout.view_banner_qr)
                return ImageHolder(view)
            }
            else -> {
                val view = BannerUtils.getView(parent, R.layout.view_banner_vpn)
                return ImageHolder(view)
            }
        }
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The layout's root must itself be an ImageView, or this cast throws.
         */
        var imageView: ImageView = view as ImageView
    }

    class VpnHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each !! makes holder creation throw if the inflated layout lacks that id.
         */
        var disconnectView: ImageView = view.findViewById(R.id.disconnectView)!!
        var connectingView = view.findViewById<Group>(R.id.connectingView)!!
        var connectingAnim = view.findViewById<LottieAnimationView>(R.id.connectingAnim)!!
        var connectedView = view.findViewById<ImageView>(R.id.connectedView)!!
    }
}
