/*
 * Google Play services' side of a push registration. On a phone, FirebaseMessaging (its GmsRpc) hands each registration
 * request to Play services through com.google.android.gms.cloudmessaging.Rpc.send, and Play services answers with the
 * token the FCM server gave this install; under Robolectric there are no Play services, so ShadowCloudMessagingRpc
 * answers that request as they do. Firebase's own code still runs on either side of it.
 */
package host

import android.os.Bundle
import com.google.android.gms.cloudmessaging.Rpc
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.MessageDigest
import java.util.Base64
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(value = Rpc::class, isInAndroidSdk = false)
class ShadowCloudMessagingRpc {
    /**
     * A token request (scope "*", or a topic) gets a token made for this install: its Firebase installation id, then a
     * digest of the install, sender and scope; a delete request ("delete") is answered as unregistered.
     */
    @Implementation
    fun send(data: Bundle): Task<Bundle> {
        val install = data.getString("appid").orEmpty()
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("$install|${data.getString("sender")}|${data.getString("scope")}".toByteArray())
        val token = "$install:APA91b" + Base64.getUrlEncoder().withoutPadding().encodeToString(digest)
        return Tasks.forResult(Bundle().apply { putString(if (data.containsKey("delete")) "unregistered" else "registration_id", token) })
    }
}
