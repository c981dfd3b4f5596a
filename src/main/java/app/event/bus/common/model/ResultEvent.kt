package app.event.bus.common.model

/** A screen's result for whoever waits on it; code 1 means the data was saved. */
class ResultEvent(val code: Int)
