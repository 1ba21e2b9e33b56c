package config

/** app.connect.ConnectFlags under the name these callers import. */
typealias ConnectFlags = app.connect.ConnectFlags
