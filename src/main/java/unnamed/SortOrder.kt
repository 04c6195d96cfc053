package unnamed

/** Sort orders of the gallery query. */
enum class SortOrder { Date, Size, Filename }
