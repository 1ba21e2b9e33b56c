package listener

/** Holds a completion count, starting from the value given. */
class CompleteListener(var count: Int)
