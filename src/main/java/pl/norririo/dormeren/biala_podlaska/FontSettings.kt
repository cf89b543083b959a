/*
 * Keeps every BaseFontSettings value as inherited, with no overrides.
 */
package pl.norririo.dormeren.biala_podlaska

import pl.norririo.framework.core_dormeren_framework.configuration.BaseFontSettings

object FontSettings: BaseFontSettings() {

}
