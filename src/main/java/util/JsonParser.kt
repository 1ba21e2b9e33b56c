package util

/** app.json.JsonParser under the name these callers import. */
typealias JsonParser = app.json.JsonParser
