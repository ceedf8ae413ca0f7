package callbacks

import android.location.Location
import app.callbacks2.LambdaDispatcher

/** The location callback of [LambdaDispatcher]'s [kind] (25: the lottery's geofenced entry). */
fun LocationReadyCallback(target: Any, kind: Int): (Location?) -> Unit = { LambdaDispatcher(target, kind)(it) }
