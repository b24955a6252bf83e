/*
 * Each open call returns a new stream on the file; the caller closes it.
 */
package fileresource

import resource.DataSourceInterface
import java.io.File

class FileSource(val file: File) : DataSourceInterface {
    override fun open() = file.inputStream()
}
