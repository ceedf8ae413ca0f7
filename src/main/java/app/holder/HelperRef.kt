package app.holder

import app.sqlite.DatabaseHelper

/** Holds the helper last built for a database. */
class HelperRef(var helper: DatabaseHelper? = null)
