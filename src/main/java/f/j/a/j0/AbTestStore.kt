package f.j.a.j0

/** The A/B test variant ids in memory (test key to vid); the home persists them as JSON. */
object AbTestStore {
    @JvmStatic
    var vidMap: HashMap<String, String>? = null
}
