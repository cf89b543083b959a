/*
 * An empty subclass of androidx FileProvider, so all of its behaviour is inherited unchanged.
 */
package pl.norririo.dormeren.biala_podlaska

import androidx.core.content.FileProvider

class CustomFileProvider : FileProvider() {
}
