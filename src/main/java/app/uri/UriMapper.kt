/*
 * Turns a model value into a loadable form chosen by kind. Raw bytes become a buffer and file URIs
 * become a File. Resource ids and named resource URIs become numeric android.resource URIs, and
 * strings become a Uri. A null return declines the input, while a named resource that resolves to
 * no id throws.
 */
package app.uri

import Ec.p_2
import Nd.n_2
import app.image.util.ImageUtils
import request.ContextHolder
import reflect.ReflectionFactory
import android.content.res.Resources
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer

class UriMapper(val kind: Int) {
  // 0 bytes->ByteBuffer, 1 file Uri->File, 2 its uri field, 3 resource id->Uri, 4 named resource Uri->id Uri, else string->Uri
  fun map(data: Any, options: ContextHolder): Any? {
    return when (kind) {
      0 -> ByteBuffer.wrap(data as ByteArray)
      1 -> {
        val uri = data as Uri
        when {
          ImageUtils.isAssetUri(uri) -> null
          uri.scheme != null && uri.scheme != "file" -> null
          !n_2.Y(uri.path ?: "", '/') || p_2.H(uri.pathSegments) == null -> null
          uri.scheme != "file" -> File(uri.toString())
          else -> { val p = uri.path; if (p != null) File(p) else null }
        }
      }
      2 -> (data as ReflectionFactory).uri
      3 -> {
        val id = (data as Number).toInt()
        val context = options.context
        try {
          // Looking up the entry name first turns an unknown id into null instead of a Uri built
          // for it.
          context.resources.getResourceEntryName(id) ?: return null
        } catch (e: Resources.NotFoundException) {
          return null
        }
        Uri.parse("android.resource://${context.packageName}/$id")
      }
      4 -> {
        val uri = data as Uri
        when {
          uri.scheme != "android.resource" -> null
          uri.authority == null || n_2.M(uri.authority!!) -> null
          uri.pathSegments.size != 2 -> null
          else -> {
            val packageName = uri.authority ?: ""
            val r = options.context.packageManager.getResourcesForApplication(packageName)
            // Segment 0 is the resource type and segment 1 its name, as in drawable/icon.
            // getIdentifier returns 0 when no such resource exists.
            val id = r.getIdentifier(uri.pathSegments[1], uri.pathSegments[0], packageName)
            if (id == 0) error("Invalid android.resource URI: $uri")
            Uri.parse("android.resource://$packageName/${id.toString()}")
          }
        }
      }
      else -> Uri.parse(data as String)
    }
  }
}
