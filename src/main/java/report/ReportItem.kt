package report

/** One entry of the booster report: its message and the label of its button. */
data class ReportItem(val message: String, val button: String)
