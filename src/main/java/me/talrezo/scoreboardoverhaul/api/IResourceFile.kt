package me.talrezo.scoreboardoverhaul.api

import java.io.InputStream

/**
 * One file within a resource stack returned by IResourceManager.findAllResources.
 */
interface IResourceFile {

    /**
     * A stream containing the contents of this file.
     */
    fun getInputStream(): InputStream

}
