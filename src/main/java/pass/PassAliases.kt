package pass

typealias ActivityPassViewModel = app.pass.GuestViewModel

typealias PassErrorHandler = app.pass.PassActionHandler

typealias PassLandingClickListener = app.pass.PassClickListener2

typealias PassTypeAdapter = app.pass.ItemTypeAdapter

typealias ReadMoreClickListener = app.pass.PassMenuClickListener
