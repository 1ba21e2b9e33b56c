package app.handler

/** The shared instance PriorityConverter hands out; callers hold no members of it. */
class DefaultHandler
