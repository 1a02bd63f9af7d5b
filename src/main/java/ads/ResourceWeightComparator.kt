package ads

import com.telvoza.tool.net.model.AdResource

/**
 * Orders a place's ad resources by weight, highest first: the order in which AdController tries them.
 */
class ResourceWeightComparator : Comparator<AdResource> {
    override fun compare(a: AdResource, b: AdResource): Int = b.weight.compareTo(a.weight)
}

// One comparator serves every place: each orders its resources by weight.
typealias StartResourceComparator = ResourceWeightComparator
typealias StartIntResourceComparator = ResourceWeightComparator
typealias StartOpenResourceComparator = ResourceWeightComparator
typealias BannerResourceComparator = ResourceWeightComparator
typealias FinishResourceComparator = ResourceWeightComparator
typealias ReportResourceComparator = ResourceWeightComparator
typealias FolderResourceComparator = ResourceWeightComparator
