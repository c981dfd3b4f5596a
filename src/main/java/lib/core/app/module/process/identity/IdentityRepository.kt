package lib.core.app.module.process.identity

/** The identity step's data source (the view model takes it; nothing of it is called yet). */
class IdentityRepository
