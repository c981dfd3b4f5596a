package shared.base.app.feature.home

/** Posted on the EventBus when the offered loan products changed and the home reloads them. */
class LiveEvent
