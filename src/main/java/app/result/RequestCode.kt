package app.result

/** Request code for the next activity started for a result; each launch takes a new one. */
var nextRequestCode: Int = 1
