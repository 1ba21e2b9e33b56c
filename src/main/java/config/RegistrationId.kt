package config

/** The push registration id I4JGReceiver was last given; empty until the push service connects. */
var registrationId: String = ""
