package binding

typealias FragmentPassLandingBinding = app.binding.PassLandingBinding
