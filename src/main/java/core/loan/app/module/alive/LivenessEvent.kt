package core.loan.app.module.alive

/** Posted when a liveness upload answered (code 1), so older liveness pages close. */
class LivenessEvent(val code: Int)
