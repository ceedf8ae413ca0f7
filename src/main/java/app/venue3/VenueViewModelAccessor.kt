package app.venue3
