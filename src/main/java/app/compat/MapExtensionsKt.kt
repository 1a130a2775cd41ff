package app.compat

@Suppress("UNCHECKED_CAST")
@SinceKotlin(version = "1.2")
fun <K, V> Map<out K, V>.getOrDefaultValue(key: K, defaultValue: V): V {
    // The cast lets getOrDefault take a key of type K, which the out-projected receiver would not
    // accept.
    return (this as Map<K, V>).getOrDefault(key, defaultValue)
}

@Suppress("UNCHECKED_CAST")
@SinceKotlin(version = "1.2")
fun <K, V> Map<out K, V>.removeEntryIfEquals(key: K, value: V): Boolean {
    // Only works when the underlying map is actually mutable
    return (this as MutableMap<K, V>).remove(key, value)
}
