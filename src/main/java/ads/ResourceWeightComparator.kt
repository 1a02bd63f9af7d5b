/*
 * Compares b to a rather than a to b, so weight 5 sorts before weight 2.
 */
package ads

import com.telvoza.tool.net.model.AdResource

/**
 * Orders a place's ad resources by weight, highest first: the order in which AdController tries them.
 */
class ResourceWeightComparator : Comparator<AdResource> {
    override fun compare(a: AdResource, b: AdResource): Int = b.weight.compareTo(a.weight)
}

