/*
 * Holds one banner page: an optional image resource and the view type that picks its layout.
 */
package home

data class BannerModel(
    val image: Int?,
    val viewType: Int,
) {
}
