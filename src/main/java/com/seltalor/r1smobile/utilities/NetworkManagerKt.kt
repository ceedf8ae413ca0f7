package com.seltalor.r1smobile.utilities
