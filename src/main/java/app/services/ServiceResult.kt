package app.services

/** The last result of a background service call, kept by MyApplication. */
class ServiceResult
