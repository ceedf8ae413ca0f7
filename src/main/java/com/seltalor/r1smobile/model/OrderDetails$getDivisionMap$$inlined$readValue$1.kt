/*
 * Jackson type token that keeps the Map<String, String> generic type for readValue.
 */
package com.seltalor.r1smobile.model

import com.fasterxml.jackson.core.type.TypeReference

class OrderDetailsDivisionMapReadValue : TypeReference<Map<String, String>>()
