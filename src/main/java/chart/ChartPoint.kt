package chart

/** A selected point of the balance chart: its value and its time in seconds. */
class ChartPoint(val value: String?, val time: String?)
