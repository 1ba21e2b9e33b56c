package jsonutil

/** app.json.JsonParser under the name these callers import. */
typealias JsonParser = app.json.JsonParser
