/*
 * Anything that can open an InputStream on request.
 */
package resource

import java.io.InputStream

interface DataSourceInterface {
    fun open(): InputStream
}
