package com.seltalor.r1smobile.model

/** The detail of an interagency pass, as the order confirmation reads it. */
typealias WeldaNexDetail = WeldaNexDto
