/*
 * One selectable entry with a title, an icon resource and a mutable selected flag.
 */
package home

data class CreateType(
    val title: String,
    val icon: Int,
    var selected: Boolean = false
) {

}
