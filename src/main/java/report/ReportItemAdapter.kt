/*
 * Each ReportItem fills one item_report row: the message goes to tv_content and the label to the
 * button.
 */
package report

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telvoza.tool.R

/** The booster report's list; clicks on each item's button (R.id.btn) go to the child listener. */
class ReportItemAdapter : BaseQuickAdapter<ReportItem, BaseViewHolder>(R.layout.item_report) {
    override fun convert(holder: BaseViewHolder, item: ReportItem) {
        holder.setText(R.id.tv_content, item.message)
        holder.setText(R.id.btn, item.button)
    }
}
